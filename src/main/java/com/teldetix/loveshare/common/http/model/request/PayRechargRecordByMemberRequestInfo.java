/*
 * Sends memberGroup, source and ip as plain strings under same-named JSON keys; source is taken as
 * a string, not as a TransactionSource.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PayRechargRecordByMemberRequestInfo {
    @SerializedName("memberGroup")
    public String memberGroup;

    @SerializedName("source")
    public String source;

    @SerializedName("ip")
    public String ip;

    public PayRechargRecordByMemberRequestInfo(String memberGroup, String source, String ip) {
        this.memberGroup = memberGroup;
        this.source = source;
        this.ip = ip;
    }
}
