/*
 * Carries a single order string, serialized under the JSON key "order".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CancelOrderRequestInfo {
    @SerializedName("order")
    public String order;
    public CancelOrderRequestInfo(String order) {
        this.order = order;
    }
}
