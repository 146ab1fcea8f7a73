/*
 * Wraps a single string in the field Index, serialized under the JSON key "Index".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class SelfEndorsementInfo {
    @SerializedName("Index")
    public String Index;


    public SelfEndorsementInfo(String index) {
        Index = index;
    }
}
