/*
 * Lists driving licence classes with their code numbers and exposes both the name and the number
 * through getters. parse maps a number back to its class.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum  DrvType {
    C1("C1",0),
    C2("C2",2),
    B1("B1",3),
    B2("B2",4),
    A1("A1",5),
    A2("A2",6);

    private String name;
    private int value;

    private DrvType(String name,int value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public int getValue() { return value; }

    /**
     * Codes skip 1: 0 is C1, and 2 through 6 are C2, B1, B2, A1 and A2. Any unmatched number, 1
     * and 7 included, returns C1, so parse never signals an unknown code.
     */
    public static DrvType parse(int value)
    {
        switch (value)
        {
            case 0:
                return DrvType.C1;
            case 2:
                return DrvType.C2;
            case 3:
                return DrvType.B1;
            case 4:
                return DrvType.B2;
            case 5:
                return DrvType.A1;
            case 6:
                return DrvType.A2;
            default:
                return DrvType.C1;
        }
    }
}
