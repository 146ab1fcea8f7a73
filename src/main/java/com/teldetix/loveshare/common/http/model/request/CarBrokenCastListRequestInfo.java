/*
 * Paged request that sends pageSize alongside the inherited count and page.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CarBrokenCastListRequestInfo extends PageRequestInfo {
    /**
     * The two-argument constructor sets count to pageCount but leaves pageSize at PAGE_SIZE, so
     * the two values can differ.
     */
    @SerializedName("pageSize")
    public int pageSize = PAGE_SIZE;

    public CarBrokenCastListRequestInfo(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }

    public CarBrokenCastListRequestInfo(int pageIndex) {
        this(pageIndex, PAGE_SIZE);
        this.pageSize = PAGE_SIZE;
    }
}
