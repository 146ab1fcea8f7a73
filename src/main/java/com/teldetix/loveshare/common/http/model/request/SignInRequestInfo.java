package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class SignInRequestInfo {
    @SerializedName("username")
    public String username;
    @SerializedName("verifyCode")
    public String verifyCode;
    @SerializedName("password")
    public String password;

    /**
     * The phone number is sent as "username", as in the other sign-in requests.
     */
    public SignInRequestInfo(String phone, String verifyCode, String password) {
        this.username = phone;
        this.verifyCode = verifyCode;
        this.password = password;
    }
}
