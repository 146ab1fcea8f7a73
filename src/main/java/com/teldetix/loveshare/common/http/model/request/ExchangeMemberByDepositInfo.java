/*
 * Carries a single memberGroup string, serialized under the JSON key of the same name.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ExchangeMemberByDepositInfo {
    @SerializedName("memberGroup")
    public String memberGroup;

    public ExchangeMemberByDepositInfo(String memberGroup) {
        this.memberGroup = memberGroup;
    }
}
