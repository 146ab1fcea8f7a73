/*
 * Sends two identifier strings, vin and cardId.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class GetCarRequestInfo {
    /**
     * 车辆号
     */
    @SerializedName("vin")
    public String vin;
    /**
     * cardId goes out under the capitalized JSON key "Index", not under its Java name.
     */
    @SerializedName("Index")
    public String cardId;

    public GetCarRequestInfo(String vin, String cardId) {
        this.vin = vin;
        this.cardId = cardId;
    }
}
