/*
 * Sends an order id together with start and end date strings.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackCarRequestInfo {
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("order")
    public String orderId;

    /**
     * The constructor takes the order first, although the fields are declared dates first; all
     * three strings are stored as given.
     */
    public TrackCarRequestInfo(String orderId, String startDate, String endDate) {
        this.orderId = orderId;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
