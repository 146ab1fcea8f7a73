package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class FindPasswordRequestInfo {
    @SerializedName("username")
    public String username;
    @SerializedName("password")
    public String password;
    @SerializedName("verifyCode")
    public String verifyCode;

    /**
     * The phone number is the user name; the code is the one sent for "ModifyPwd".
     */
    public FindPasswordRequestInfo(String phone, String password, String verifyCode) {
        this.username = phone;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
