/*
 * Request body with a code, the fixed app type "Android", and a device ID that the constructor
 * reads from PhoneUtils when the object is built.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #code}{@link #deviceId} 微信注册信息
 */
@Deprecated
public class WechatRegisteredReoutqustInfo {
    @SerializedName("appType")
    public String appType = "Android";

    @SerializedName("code")
    public String code;

    @SerializedName("deviceId")
    public String deviceId;

    public WechatRegisteredReoutqustInfo(String code) {
        this.code = code;
        deviceId = PhoneUtils.getDeviceId();
    }
}
