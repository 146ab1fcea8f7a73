/*
 * Holds one order id, sent under the JSON key "order" rather than under its field name.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ReturnCarRequestInfo {
    @SerializedName("order")
    public String orderId;

    public ReturnCarRequestInfo(String orderId) {
        this.orderId = orderId;
    }
}
