/*
 * Sends an order string and a parking identifier under the keys "order" and "parkingIndex", both
 * taken as given.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class OrderReturnCarRequestInfo {

    @SerializedName("order")
    public String order;
    @SerializedName("parkingIndex")
    public String parkingIndex;

    public OrderReturnCarRequestInfo(String order, String parkingIndex) {
        this.order = order;
        this.parkingIndex = parkingIndex;
    }

}
