/*
 * Holds one order id serialized under the JSON key "order"; nothing else is sent.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PayOrderByAvailableTimeRequestInfo {
    @SerializedName("order")
    public String orderId;

    public PayOrderByAvailableTimeRequestInfo(String orderId) {
        this.orderId = orderId;
    }
}
