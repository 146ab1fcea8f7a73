/*
 * Sends a car id under "car" and a rental type string under "rentalCarType", both stored as given
 * with no check.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class UnlockCarForNoReservationRequestInfo {

    @SerializedName("car")
    public String carId;
    @SerializedName("rentalCarType")
    public String rentalCarType;//租车类型

    public UnlockCarForNoReservationRequestInfo(String carId, String rentalCarType) {
        this.carId = carId;
        this.rentalCarType = rentalCarType;
    }
}
