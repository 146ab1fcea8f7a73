/*
 * Paged request that adds a transaction type and a time string converted from a Date.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;

import java.util.Date;

@Deprecated
public class GetTransactionDetailsRequestInfo extends PageRequestInfo {

    @SerializedName("Time")
    public String date;

    @SerializedName("TranType")
    public String tranType;

    public GetTransactionDetailsRequestInfo(int pageIndex, Date date, String tranType) {
        this(pageIndex, date, tranType, PAGE_SIZE);
    }

    public GetTransactionDetailsRequestInfo(int pageIndex, Date date, String tranType, int pageCount) {
        super(pageIndex, pageCount);
        this.tranType = tranType;
        // A null Date leaves the "Time" value null. Otherwise the epoch milliseconds from
        // getTime() go to CSServerUtils.datetimejava2Cs, and its string result is stored.
        if (date != null) {
            this.date = CSServerUtils.datetimejava2Cs(date.getTime());
        }
    }
}
