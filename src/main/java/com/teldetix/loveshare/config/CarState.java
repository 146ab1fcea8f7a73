/*
 * Describes a vehicle's operating state with an English name and a numeric value. parse maps
 * values 0 through 5 to the matching states and anything else, including -1, to Unkown.
 */
package com.teldetix.loveshare.config;

/**
 * 车辆状态
 */
@Deprecated
public enum  CarState {
    Unkown("Unkown", -1),
    Normal("Normal", 0),
    Outage("Outage", 1),
    Repair("Repair", 2),
    Urgency("Urgency", 3),
    Lease("Lease", 4),
    Transfer("Transfer",5);

    CarState(String name, int value) {
        this.name = name;
        this.value = value;
    }

    String name;
    int value;

    /**
     * Cases follow the value given to each constant, so for example parse(4) returns Lease and
     * parse(9) returns Unkown.
     */
    public static CarState parse(int carStateId) {
        switch(carStateId)
        {
            case 0:
                return CarState.Normal;
            case 1:
                return CarState.Outage;
            case 2:
                return CarState.Repair;
            case 3:
                return CarState.Urgency;
            case 4:
                return CarState.Lease;
            case 5:
                return CarState.Transfer;
            default:
                return CarState.Unkown;
        }
    }
}
