/*
 * Wraps one string that is serialized under the JSON key "data".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class AutoLogonRequestInfo {
    @SerializedName("data")
    public String data;

    public AutoLogonRequestInfo(String data) {
        this.data = data;
    }
}
