/*
 * App-wide request codes: authorization uses 2 and payment uses 1.
 */
package com.velmerix.slmall.userapp.android;

public final class Constants {

    public static final int REQUEST_CODE_AUTH = 2;
    public static final int REQUEST_CODE_PAY = 1;

}
