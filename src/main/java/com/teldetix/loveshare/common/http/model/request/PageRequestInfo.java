package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

@Deprecated
public abstract class PageRequestInfo {
    /**
     * Not final, so reassigning it changes the default count of every request built afterwards.
     */
    public static int PAGE_SIZE = 50;

    /**
     * 分页数量
     */
    @SerializedName("count")
    public int count;
    /**
     * 分页 页码
     */
    @SerializedName("page")
    public int page = PAGE_SIZE;


    /**
     * This constructor leaves count at 0.
     */
    public PageRequestInfo(int pageIndex) {
        this.page = pageIndex;
    }

    public PageRequestInfo(int pageIndex, int pageCount) {
        this.page = pageIndex;
        this.count = pageCount;
    }
}
