/*
 * Gives the state of a user account. parse returns Forbid for 2, DepositFrozen for 3 and Normal
 * for every other value, including unlisted ones such as 1.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum UserState {
    Normal(0),
    Forbid(2),
    DepositFrozen(3);

    UserState(int value) {
        this.state = value;
    }
    int state = 0;
    public static UserState parse(int value) {
        switch (value) {
            case 2:
                return UserState.Forbid;
            case 3:
                return UserState.DepositFrozen;
            default:
                return UserState.Normal;
        }
    }
}
