/*
 * Request body with one string, serialized under the JSON key "code" and set by the constructor.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #code} 微信已经绑定手机接口
 */
@Deprecated
public class WechatBindingForLoginRequstInfo {
    @SerializedName("code")
    public String code;

    public WechatBindingForLoginRequstInfo(String code) {
        this.code = code;
    }
}
