/*
 * Enumerates review states (waiting, not passed, passed), each with a numeric code and a Chinese
 * label. parse maps 0, 1 and 2 to those states and every other value to Unknown.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum AudioStatus {
    Unknown(-1,"未知"),
    Waite(0,"待审核"),
    Unpass(1,"未通过"),
    Pass(2,"通过");

    AudioStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }
    int value;
    public static AudioStatus parse(int value) {
        switch (value) {
            case 0:
                return AudioStatus.Waite;
            case 1:
                return AudioStatus.Unpass;
            case 2:
                return AudioStatus.Pass;
            default:
                return AudioStatus.Unknown;
        }
    }
    String name;
}
