/*
 * Gson model for one balance change, holding its creation time, comment and amount plus a
 * direction flag. equals and hashCode both use all four fields, so identical records collapse into
 * one entry in hash-based collections.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;

/**
 * @deprecated 余额增加或支出
 */
@Deprecated
public class BalanceRecordInfo {
    @SerializedName("CreateDate")
    public  String CreateDate;

    @SerializedName("Comment")
    public String Comment;

    @SerializedName("Change")
    public double Change;

    public boolean inOrOut;

    /**
     * Parses the raw CreateDate string through CSServerUtils on every call; nothing is cached.
     */
    public long getCreateDate() {
        return CSServerUtils.datetimeCs2java(CreateDate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BalanceRecordInfo that = (BalanceRecordInfo) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This
        // matches the doubleToLongBits value that hashCode uses.
        if (Double.compare(that.Change, Change) != 0) return false;
        if (inOrOut != that.inOrOut) return false;
        if (CreateDate != null ? !CreateDate.equals(that.CreateDate) : that.CreateDate != null)
            return false;
        return Comment != null ? Comment.equals(that.Comment) : that.Comment == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = CreateDate != null ? CreateDate.hashCode() : 0;
        temp = Double.doubleToLongBits(Change);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (Comment != null ? Comment.hashCode() : 0);
        result = 31 * result + (inOrOut ? 1 : 0);
        return result;
    }
}
