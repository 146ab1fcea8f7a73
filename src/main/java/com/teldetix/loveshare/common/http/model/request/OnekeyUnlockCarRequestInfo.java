/*
 * Holds one order id, serialized under the JSON key "order" rather than as orderId.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class OnekeyUnlockCarRequestInfo {
    @SerializedName("order")
    public String orderId;

    public OnekeyUnlockCarRequestInfo(String orderId) {
        this.orderId = orderId;
    }
}
