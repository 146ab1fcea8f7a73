/*
 * Sends one car id string; the JSON key is capitalized as "CarId" while the field is carId.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class FindOrderCarRequestInfo {
    @SerializedName("CarId")
    public String carId;

    public FindOrderCarRequestInfo(String carId) {
        this.carId = carId;
    }
}
