/*
 * Sends an order string and a parking identifier string.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CancelOrderReturnCarRequestInfo {
    @SerializedName("order")
    public String order;
    /**
     * The Java field is parkingIndex but the JSON key is "parking", unlike
     * OrderReturnCarRequestInfo, which uses "parkingIndex".
     */
    @SerializedName("parking")
    public String parkingIndex;

    public CancelOrderReturnCarRequestInfo(String order, String parkingIndex) {
        this.order = order;
        this.parkingIndex = parkingIndex;
    }
}
