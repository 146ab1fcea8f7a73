/*
 * Tells the time-package and car-package suit types apart with a numeric value and a Chinese
 * label.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum TimesuitType {
    Unkonw(-1,"未知"),
    Time( 0,"包时"),
    Car(1,"包车");

    TimesuitType(int value, String name) {
        this.value = value;
        this.name = name;
    }
    int value;
    String name;
    public int getValue() {
        return value;
    }
    public String getName() {
        return name;
    }
    /**
     * Maps 0 to Time, 1 to Car and anything else to Unkonw. Unlike BookType.parse, 2 is not
     * accepted here.
     */
    public static TimesuitType parse(int value) {
        switch (value) {
            case 0:
                return TimesuitType.Time;

            case 1:
                return TimesuitType.Car;
            default:
                return TimesuitType.Unkonw;
        }
    }
}
