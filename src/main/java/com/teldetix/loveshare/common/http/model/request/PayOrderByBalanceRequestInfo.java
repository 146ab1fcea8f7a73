/*
 * The only field, Index, carries a string under the JSON key "order".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PayOrderByBalanceRequestInfo {
    @SerializedName("order")
    public String Index;

    public PayOrderByBalanceRequestInfo(String index) {
        Index = index;
    }
}
