/*
 * Gson model for one deposit change, with a parsed-date getter, ordering by that date, and
 * equality over all five serialized fields.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;

/**
 * 说明：押金变动记录
 */

@Deprecated
public class DepositChargeInfo implements Comparable<DepositChargeInfo> {
    @SerializedName("Index")
    public  String Index;

    @SerializedName("Comment")
    public String Comment;

    @SerializedName("Change")
    public double Change;

    /**
     * Typed as Object, so Gson fills it with whatever generic structure it builds for the JSON
     * value. equals and hashCode then rely on that structure's own equals and hashCode.
     */
    @SerializedName("Member")
    public Object Member;

    @SerializedName("Date")
    public String Date;

    public long getDate() {
        return CSServerUtils.datetimeCs2java(Date);
    }

    /**
     * Orders by parsed date ascending; equal dates return 0.
     */
    @Override
    public int compareTo(@NonNull DepositChargeInfo o) {
        // Parses both date strings on every comparison, so sorting a long list repeats the parse
        // for each compared pair.
        return Long.compare(getDate(), o.getDate());
    }

    /**
     * Two records are equal only when Index, Member, Date, Comment and Change all match. Change is
     * compared with Double.compare, in line with the doubleToLongBits value used in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DepositChargeInfo that = (DepositChargeInfo) o;

        if (Double.compare(that.Change, Change) != 0) return false;
        if (Index != null ? !Index.equals(that.Index) : that.Index != null) return false;
        if (Member != null ? !Member.equals(that.Member) : that.Member != null) return false;
        if (Date != null ? !Date.equals(that.Date) : that.Date != null) return false;
        return Comment != null ? Comment.equals(that.Comment) : that.Comment == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = Index != null ? Index.hashCode() : 0;
        result = 31 * result + (Member != null ? Member.hashCode() : 0);
        result = 31 * result + (Date != null ? Date.hashCode() : 0);
        temp = Double.doubleToLongBits(Change);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (Comment != null ? Comment.hashCode() : 0);
        return result;
    }
}
