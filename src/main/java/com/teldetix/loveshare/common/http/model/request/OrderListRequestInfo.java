/*
 * Paged order query whose status filter is sent as JSON text.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.config.OrderStatus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrderListRequestInfo extends PageRequestInfo {

    @SerializedName("status")
    public String status;
    /**
     * No constructor sets Date, so it stays null unless a caller assigns it.
     */
    @SerializedName("Date")
    public String Date;

    public OrderListRequestInfo(OrderStatus[] status, int pageIndex) {
        this(status, pageIndex, PAGE_SIZE);
    }

    /**
     * Each OrderStatus adds its getName() in array order, and Gson renders the list as array text.
     * The status field therefore holds one string that is itself JSON-encoded again as a string
     * value; an empty array gives "[]".
     */
    public OrderListRequestInfo(OrderStatus[] status, int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
        List<String> names = new ArrayList<>();
        for (OrderStatus s : status) {
            names.add(s.getName());
        }
        this.status = new Gson().toJson(names);
    }


}
