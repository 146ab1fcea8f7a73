/*
 * Request body whose only field is named Index in Java but is serialized under the JSON key "car".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #Index} 用车请求信息
 */
@Deprecated
public class UseCarRequestInfo {
    @SerializedName("car")
    public String Index;

    public UseCarRequestInfo(String index) {
        Index = index;
    }
}
