/*
 * Sends timeSuit, source and ip strings as given under same-named keys, matching the member
 * variant but with timeSuit in place of memberGroup.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PayRechargRecordByUserRequestInfo {
    @SerializedName("timeSuit")
    public String timeSuit;

    @SerializedName("source")
    public String source;

    @SerializedName("ip")
    public String ip;

    public PayRechargRecordByUserRequestInfo(String timeSuit, String source, String ip) {
        this.timeSuit = timeSuit;
        this.source = source;
        this.ip = ip;
    }
}
