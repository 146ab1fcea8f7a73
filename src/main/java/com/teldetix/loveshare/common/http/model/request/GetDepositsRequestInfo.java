/*
 * Paged request that adds one date string to the inherited page and count.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class GetDepositsRequestInfo extends PageRequestInfo {

    /**
     * No constructor sets date, so it stays null until a caller assigns it after construction.
     */
    @SerializedName("date")
    public String date;

    public GetDepositsRequestInfo(int pageIndex) {
        this(pageIndex, PAGE_SIZE);
    }

    public GetDepositsRequestInfo(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }
}
