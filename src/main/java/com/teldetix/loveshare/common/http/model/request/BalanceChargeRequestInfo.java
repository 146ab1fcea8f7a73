/*
 * Request body with three strings (source, cost and ip), each serialized as given under a JSON key
 * equal to its field name.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class BalanceChargeRequestInfo {

    @SerializedName("source")
    public String source;

    @SerializedName("cost")
    public String cost;

    @SerializedName("ip")
    public String ip;

    public BalanceChargeRequestInfo(String source, String cost, String ip) {
        this.source = source;
        this.cost = cost;
        this.ip = ip;
    }
}
