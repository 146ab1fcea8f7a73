/*
 * Holds one string in the public field Index, serialized under the JSON key "Index".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class GetParkingByIdRequestInfo {
    @SerializedName("Index")
    public String Index;

    public GetParkingByIdRequestInfo(String index) {
        Index = index;
    }
}
