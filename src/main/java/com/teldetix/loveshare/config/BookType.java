/*
 * Tells the two booking kinds, PackTime and PackCar, apart by an English name. Both parse
 * overloads accept the same codes, one as an int and one as a string.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum BookType {
    Unkonwn("Unknown"),
    PackTime("PackTime"),
    PackCar("PackCar");

    BookType(String name) {
        this.name = name;
    }
    String name;
    public String getName() {
        return name;
    }
    /**
     * Codes 0 and 2 both give PackTime, 1 gives PackCar, and any other number gives Unkonwn.
     */
    public static BookType parse(int value) {
        switch (value) {
            case 0:
            case 2:
                return BookType.PackTime;
            case 1:
                return BookType.PackCar;
            default:
                return BookType.Unkonwn;
        }
    }
    /**
     * A String switch throws NullPointerException on null. Otherwise "2" yields PackTime like "0",
     * and text such as "01" yields Unkonwn.
     */
    public static BookType parse(String value) {
        switch (value) {
            case "0":
            case "2":
                return BookType.PackTime;
            case "1":
                return BookType.PackCar;
            default:
                return BookType.Unkonwn;
        }
    }
}
