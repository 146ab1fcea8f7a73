/*
 * Request body combining a code, a phone number and a verification code with a fixed app type and
 * the device ID.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #code} {@link #number} {@link #verifyCode} {@link #deviceId} 手机与微信号绑定接口
 */
@Deprecated
public class WechatBindingForLogoutRequestInfo {
    /**
     * Every instance starts as "Android", and the constructor never changes it.
     */
    @SerializedName("appType")
    public String appType = "Android";

    @SerializedName("code")
    public String code;

    @SerializedName("number")
    public String number; //手机号码

    @SerializedName("verifyCode")
    public String verifyCode; //验证码

    @SerializedName("deviceId")
    public String deviceId; //设备ID

    public WechatBindingForLogoutRequestInfo(String code, String number, String verifyCode) {
        this.code = code;
        this.number = number;
        this.verifyCode = verifyCode;
        // Read from PhoneUtils when the object is built, so the value is fixed at construction
        // time, not at send time.
        deviceId = PhoneUtils.getDeviceId();
    }
}
