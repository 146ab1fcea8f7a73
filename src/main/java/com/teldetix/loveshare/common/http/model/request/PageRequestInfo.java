/*
 * Base for paged requests, sending a page number under "page" and a page size under "count".
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public abstract class PageRequestInfo {
    /**
     * This field is static and not final, so reassigning it changes the default count of every
     * request built afterward, but not of existing ones.
     */
    public static int PAGE_SIZE = 50;

    /**
     * 分页数量
     */
    @SerializedName("count")
    public int count = PAGE_SIZE;
    /**
     * 分页 页码
     */
    @SerializedName("page")
    public int page;


    /**
     * This constructor leaves count at PAGE_SIZE.
     */
    public PageRequestInfo(int pageIndex) {
        this.page = pageIndex;
    }

    public PageRequestInfo(int pageIndex, int pageCount) {
        this.page = pageIndex;
        this.count = pageCount;
    }
}
