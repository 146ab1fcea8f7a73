/*
 * Builds sign-in input from username, password and verification code, with appType fixed to
 * "android" and a device id chosen by username.
 */
package com.teldetix.loveshare.common.http.model.request;

import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class SignInByRegisteredRequestInfo {
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("appType")
    public String appType = "android";
    @SerializedName("verifyCode")
    public String verifyCode;
    @SerializedName("deviceId")
    public String deviceId;


    public SignInByRegisteredRequestInfo(String username, String password, String verificationCode) {
        this.username = username;
        this.password = password;
        this.verifyCode = verificationCode;
        // a fixed account gets a fixed device id
        if (TextUtils.equals(username, "10000000000")) {
            this.deviceId = "000000000000001";
        } else {
            this.deviceId = PhoneUtils.getDeviceId();
        }

    }
}
