/*
 * Holds a violation record that Gson maps from JSON and that moves between Android components as a
 * Parcelable. The getters parse server date strings only when called, and each returns 0 for an
 * empty string. The integer status maps to IllegeHandleState. Equality needs both EndorsementId
 * and OrderId to match, while ordering uses the parsed violation time and then EndorsementId.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.config.IllegeHandleState;

@Deprecated
public class IllegeInfo implements Parcelable, Comparable<IllegeInfo> {

    @SerializedName("EndorsementId")
    public String EndorsementId;

    @SerializedName("OrderId")
    public String OrderId;// 订单 id

    @SerializedName("CarNum")
    public String CarNum;

    @SerializedName("Description")
    public String Description;// 违章描述

    @SerializedName("Points")
    public int Points;// 分数

    @SerializedName("Fine")
    public double Fine;// 罚金

    @SerializedName("IllegalTime")
    public String IllegalTime;// 违章日期

    @SerializedName("IllegalRoad")
    public String IllegalRoad;// 违章地点

    @SerializedName("DealTime")
    public String DealTime;// 处理时间

    @SerializedName("OverTime")
    public String OverTime;// 过期时间

    @SerializedName("Type")
    public int Type;

    @SerializedName("Status")
    public int Status;// 处理状态.

    /**
     * 处理状态.
     */
    public IllegeHandleState getStatus() {
        // Status stays the raw int for Gson and the parcel; each call converts it again through
        // IllegeHandleState.parseInt.
        return IllegeHandleState.parseInt(Status);
    }

    /**
     * 违章日期
     */
    public long getIllegalTime() {
        // Null or empty text returns 0 without reaching the parser; DealTime and OverTime below
        // follow the same rule.
        return TextUtils.isEmpty(IllegalTime) ? 0 : CSServerUtils.datetimeCs2java(IllegalTime);
    }

    /**
     * 处理时间
     */
    public long getDealTime() {
        return TextUtils.isEmpty(DealTime) ? 0 : CSServerUtils.datetimeCs2java(DealTime);
    }

    /**
     * 过期时间.
     */
    public long getOverTime() {
        return TextUtils.isEmpty(OverTime) ? 0 : CSServerUtils.datetimeCs2java(OverTime);
    }

    public IllegeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire format: the Parcel constructor must read the same types in
        // the same order, so a new field goes at the same position in both.
        dest.writeString(this.EndorsementId);
        dest.writeString(this.OrderId);
        dest.writeString(this.CarNum);
        dest.writeString(this.Description);
        dest.writeInt(this.Points);
        dest.writeDouble(this.Fine);
        dest.writeString(this.IllegalTime);
        dest.writeString(this.IllegalRoad);
        dest.writeString(this.DealTime);
        dest.writeString(this.OverTime);
        dest.writeInt(this.Type);
        dest.writeInt(this.Status);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; a mismatch assigns every later field
     * the wrong value.
     */
    protected IllegeInfo(Parcel in) {
        this.EndorsementId = in.readString();
        this.OrderId = in.readString();
        this.CarNum = in.readString();
        this.Description = in.readString();
        this.Points = in.readInt();
        this.Fine = in.readDouble();
        this.IllegalTime = in.readString();
        this.IllegalRoad = in.readString();
        this.DealTime = in.readString();
        this.OverTime = in.readString();
        this.Type = in.readInt();
        this.Status = in.readInt();
    }

    /**
     * Android uses this public static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<IllegeInfo> CREATOR = new Parcelable.Creator<IllegeInfo>() {
        @Override
        public IllegeInfo createFromParcel(Parcel source) {
            return new IllegeInfo(source);
        }

        @Override
        public IllegeInfo[] newArray(int size) {
            return new IllegeInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IllegeInfo that = (IllegeInfo) o;

        // Identity is the EndorsementId and OrderId pair, so the same endorsement under two orders
        // gives two distinct records; this object's two ids must be non-null.
        return EndorsementId.equals(that.EndorsementId) && OrderId.equals(that.OrderId);

    }

    @Override
    public int hashCode() {
        // Combines the same two ids as equals with the usual multiplier of 31, so equal records
        // always hash alike.
        int result = EndorsementId.hashCode();
        result = 31 * result + OrderId.hashCode();
        return result;
    }

    /**
     * Sorts newest first by getIllegalTime, so a record without a time comes last. Equal times
     * fall back to EndorsementId, so a TreeSet keeps both records.
     */
    @Override
    public int compareTo(@NonNull IllegeInfo illegeInfo) {
        int result = Long.compare(illegeInfo.getIllegalTime(), getIllegalTime());
        return result != 0 ? result : EndorsementId.compareTo(illegeInfo.EndorsementId);
    }
}
