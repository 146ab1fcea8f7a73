/*
 * Builds a request from a caller-supplied username, verification code and password, plus appType
 * fixed to "android" and a device id.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class RegisterRequsetInfo {
    @SerializedName("username")
    public String username;

    @SerializedName("appType")
    public String appType = "android";

    @SerializedName("verifyCode")
    public String verifyCode;

    @SerializedName("password")
    public String password;
    @SerializedName("deviceId")
    public String deviceId;

    public RegisterRequsetInfo(String username, String verifyCode, String password) {
        this.username = username;
        this.verifyCode = verifyCode;
        this.password = password;
        // The device id comes from PhoneUtils.getDeviceId() once, at construction, so it stays
        // fixed for the life of this instance.
        this.deviceId = PhoneUtils.getDeviceId();
    }
}
