/*
 * Holds one order id, sent under the JSON key "order" although the field is named orderId.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class EmergencyReturnCarRequestInfo {
    @SerializedName("order")
    public String orderId;

    public EmergencyReturnCarRequestInfo(String orderId) {
        this.orderId = orderId;
    }
}
