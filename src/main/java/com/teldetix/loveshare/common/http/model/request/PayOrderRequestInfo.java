/*
 * Sends an order string, a numeric source and an ip.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.config.TransactionSource;

@Deprecated
public class PayOrderRequestInfo {

    @SerializedName("order")
    public String Index;

    @SerializedName("source")
    public int source;

    @SerializedName("ip")
    public String IP;

    public PayOrderRequestInfo(String index, TransactionSource source, String ip) {
        Index = index;
        // source is stored as the int from TransactionSource.getValue(), whereas
        // PayRepairsRequestInfo sends getType() as a string.
        this.source = source.getValue();
        IP = ip;
    }
}
