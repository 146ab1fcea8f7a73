/*
 * Sends an order string, free-text content and an int.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class SaveUserEvaluateRequestInfo {

    @SerializedName("order")
    public String order;
    @SerializedName("content")
    public String content;
    //评级
    @SerializedName("startLatLng")
    public int start;

    public SaveUserEvaluateRequestInfo(String order, String content, int start) {
        this.order = order;
        this.content = content;
        this.start = start;
    }
}
