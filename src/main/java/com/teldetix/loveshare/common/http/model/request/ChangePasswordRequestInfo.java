/*
 * Pairs a verification code with a password string, both sent as given under keys matching their
 * field names.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ChangePasswordRequestInfo {
    @SerializedName("verifyCode")
    public String verifyCode;
    @SerializedName("password")
    public String password;

    public ChangePasswordRequestInfo(String verifyCode, String password) {
        this.verifyCode = verifyCode;
        this.password = password;
    }
}
