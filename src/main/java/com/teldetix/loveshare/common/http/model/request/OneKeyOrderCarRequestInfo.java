/*
 * Sends a coordinate pair under the JSON keys "Latitude" and "Longitude".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class OneKeyOrderCarRequestInfo {
    @SerializedName("Latitude")
    public double latitude;
    /**
     * The field spelled longtitude maps to the JSON key "Longitude", so the key, not the field
     * name, is what gets serialized.
     */
    @SerializedName("Longitude")
    public double longtitude;

    public OneKeyOrderCarRequestInfo(double latitude, double longtitude) {
        this.latitude = latitude;
        this.longtitude = longtitude;
    }
}
