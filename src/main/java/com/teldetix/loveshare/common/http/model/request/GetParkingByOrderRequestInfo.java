/*
 * The field is named Index, but its value is serialized under the JSON key "order".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class GetParkingByOrderRequestInfo {
    @SerializedName("order")
    public String Index;

    public GetParkingByOrderRequestInfo(String index) {
        Index = index;
    }
}
