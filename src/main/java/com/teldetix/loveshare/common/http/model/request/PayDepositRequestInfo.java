/*
 * Sends a source string and an ip string, each under a JSON key equal to its field name.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PayDepositRequestInfo {
    @SerializedName("source")
    public String source;

    @SerializedName("ip")
    public String ip;

    public PayDepositRequestInfo(String source, String ip) {
        this.source = source;
        this.ip = ip;
    }
}
