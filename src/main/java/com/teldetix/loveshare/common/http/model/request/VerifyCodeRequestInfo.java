/*
 * Request body holding a phone number. Gson writes it under "Phone", and when reading it accepts
 * either "Phone" or "phone".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #phoneNumber}  验证码信息请求
 */
@Deprecated
public class VerifyCodeRequestInfo {
    @SerializedName(value = "Phone",
            alternate = "phone"
    )
    public String phoneNumber;

    public VerifyCodeRequestInfo(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
