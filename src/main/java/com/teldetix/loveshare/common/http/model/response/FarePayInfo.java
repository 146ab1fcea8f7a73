/*
 * Carries a payment response as Gson-mapped string fields; the JSON key "Data" fills the lowercase
 * data field, and every other key matches its field name's case.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class FarePayInfo {

    @SerializedName("status")
    public String status;
    @SerializedName("type")
    public String type;
    @SerializedName("source")
    public String source;
    @SerializedName("Money")
    public String Money;
    @SerializedName("IP")
    public String IP;
    @SerializedName("Target")
    public String Target;
    @SerializedName("Data")
    public String data;
}
