/*
 * Enumerates the car return types Normal, PersonHand and Emergency. parse maps 0, 1 and 2 to them
 * and any other number to Unkown.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum ReturnCarType {
    Unkown(-1),
    Normal(0),
    PersonHand(1),
    Emergency(2);

    ReturnCarType(int value) {
        this.value = value;
    }
    /**
     * The initializer of 0 is overwritten, because each constant's constructor assigns its own
     * value.
     */
    int value = 0;

    public static ReturnCarType parse(int value) {
        switch (value) {
            case 0:
                return ReturnCarType.Normal;
            case 1:
                return ReturnCarType.PersonHand;
            case 2:
                return ReturnCarType.Emergency;
            default:
                return ReturnCarType.Unkown;
        }
    }
}
