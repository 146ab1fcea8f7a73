/*
 * Sends a coordinate pair as two doubles under the capitalized keys "Latitude" and "Longitude";
 * the constructor takes latitude first, then longitude.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class GetNearbyParkingRequestInfo {
    @SerializedName("Latitude")
    public double latitude;
    @SerializedName("Longitude")
    public double longitude;

    public GetNearbyParkingRequestInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
