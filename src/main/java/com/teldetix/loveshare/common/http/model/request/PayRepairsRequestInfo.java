/*
 * Sends an Id, a source and an ip.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.config.TransactionSource;

@Deprecated
public class PayRepairsRequestInfo {

    @SerializedName("Id")
    public String Id;

    @SerializedName("source")
    public String source;

    @SerializedName("ip")
    public String ip;

    public PayRepairsRequestInfo(String id, TransactionSource source, String ip) {
        Id = id;
        // The TransactionSource is reduced to its getType() string here, not to the getValue() int
        // used by PayOrderRequestInfo.
        this.source = source.getType();
        this.ip = ip;
    }
}
