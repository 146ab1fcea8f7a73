/*
 * Extends the phone-number body with a verifyType string, so the serialized JSON carries both
 * "Phone" and "verifyType".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #verifyType}  带验证码类型
 */
@Deprecated
public class VerifyCodeWithTypeRequestInfo extends VerifyCodeRequestInfo {

    /**
     * These are the expected verifyType values. The constructor stores any string it is given and
     * does not check it against this list.
     */
    public static final String TYPE_Authorization = "Authorization";
    public static final String TYPE_REGISTER = "Register";
    public static final String TYPE_SIGNIN = "Signin";
    public static final String TYPE_ModifyPhone = "ModifyPhone";
    public static final String TYPE_ModifyPwd = "ModifyPwd";
    public static final String TYPE_CANCELLATIONACCOUNT = "CancellationAccount";

    @SerializedName("verifyType")
    public String verifyType;

    public VerifyCodeWithTypeRequestInfo(String phoneNumber, String verifyType) {
        super(phoneNumber);
        this.verifyType = verifyType;
    }
}
