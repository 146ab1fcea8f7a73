/*
 * Holds one string in the field Index and sends it under the JSON key "Index" with nothing else.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class GetParkingCarRequestInfo {
    @SerializedName("Index")
    public String Index;

    public GetParkingCarRequestInfo(String index) {
        Index = index;
    }
}
