/*
 * Carries only a verification code string, serialized under the JSON key "verifyCode"; no other
 * field is sent.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CancellationAccountRequestInfo {

    @SerializedName("verifyCode")
    public String verifyCode;

    public CancellationAccountRequestInfo(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
