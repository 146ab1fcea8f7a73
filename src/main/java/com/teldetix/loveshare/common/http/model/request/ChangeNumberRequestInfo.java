/*
 * Sends a phone number and a verification code.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ChangeNumberRequestInfo {

    /**
     * The field newPhone is serialized under the JSON key "newNumber", not under its Java name.
     */
    @SerializedName("newNumber")
    public String newPhone;
    @SerializedName("verifyCode")
    public String verifyCode;

    public ChangeNumberRequestInfo(String newPhone, String verifyCode) {
        this.newPhone = newPhone;
        this.verifyCode = verifyCode;
    }
}
