/*
 * Holds one deposit refund record that Gson reads from JSON. It turns the server date string into
 * a time value and the integer status into a BackRefoundState, and it sorts records oldest first
 * by that time.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.config.BackRefoundState;

@Deprecated
public class DepositRefoundInfo implements Comparable<DepositRefoundInfo> {

    @SerializedName("Account")
    public String Account;
    @SerializedName("Type")
    public int Type;
    @SerializedName("Amount")
    public double Amount;
    @SerializedName("Status")
    public int Status;
    @SerializedName("CreateDate")
    public String CreateDate;

    public long getCreateDate() {
        return CSServerUtils.datetimeCs2java(CreateDate);
    }

    public BackRefoundState getBackRefoundState() {
        return BackRefoundState.parse(Status);
    }

    @Override
    public int compareTo(@NonNull DepositRefoundInfo another) {
        // Ascending order, because this record's time is the first argument to Long.compare, so
        // the earliest CreateDate sorts first in a list.
        return Long.compare(getCreateDate(), another.getCreateDate());
    }
}
