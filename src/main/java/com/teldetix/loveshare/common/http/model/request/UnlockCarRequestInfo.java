/*
 * Gson request body carrying a single order value, written under the JSON key "order" and set by
 * the constructor.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #order} 开锁请求信息
 */
@Deprecated
public class UnlockCarRequestInfo {
    @SerializedName("order")
    public String order;

    public UnlockCarRequestInfo(String order) {
        this.order = order;
    }
}
