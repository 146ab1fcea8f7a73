/*
 * Parcelable, sortable Gson model for one vehicle violation record. Getters upper-case the plate
 * number and turn the OverTime and Time strings into display text through CSServerUtils and
 * CSTimeUtils. Equality and hashing rest on Index alone. Natural ordering uses the raw Time
 * string, newest first.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.common.utils.CSTimeUtils;

/**
 * @deprecated {@link #Index}  车辆违章
 */
@Deprecated
public class CarBrokenCastInfo implements Parcelable, Comparable<CarBrokenCastInfo> {

    @SerializedName("Index")
    public String Index;

    @SerializedName("CarNum")
    public String CarNum;

    @SerializedName("UserName")
    public String UserName;

    @SerializedName("Describe")
    public String Describe; //罚单描述

    @SerializedName("Time")
    public String Time; //罚单生成时间

    @SerializedName("Cost")
    public double Cost; //费用总计

    /**
     * The Java name is OverTime but the JSON key is "OrverTime". Changing the key would stop it
     * matching the server field.
     */
    @SerializedName("OrverTime")
    public String OverTime; //罚单缴纳时间

    @SerializedName("PayTime")
    public String PayTime; //代缴时间

    @SerializedName("Status")
    public int Status;

    @SerializedName("IsPay")
    public boolean IsPay; //是否已缴纳

    public String getCarNum() {
        // Null or empty returns "" rather than null. Otherwise the plate is upper-cased, so
        // "abc12" becomes "ABC12".
        return TextUtils.isEmpty(CarNum) ? "" : CarNum.toUpperCase();
    }

    public String getOverTime(){
        // Parses the server date string to a long, then formats it for display with CSTimeUtils.
        return CSTimeUtils.getDateTimeString(CSServerUtils.datetimeCs2java(OverTime));
    }

    public String getDeadTime() {
        return CSTimeUtils.getDateTimeString(CSServerUtils.datetimeCs2java(Time));
    }


    /**
     * Fields are written in a fixed order, with IsPay sent as a byte 1 or 0. The Parcel
     * constructor must read them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Index);
        dest.writeString(this.CarNum);
        dest.writeString(this.UserName);
        dest.writeString(this.Describe);
        dest.writeString(this.Time);
        dest.writeDouble(this.Cost);
        dest.writeString(this.OverTime);
        dest.writeString(this.PayTime);
        dest.writeInt(this.Status);
        dest.writeByte(this.IsPay ? (byte) 1 : (byte) 0);
    }

    public CarBrokenCastInfo() {
    }

    protected CarBrokenCastInfo(Parcel in) {
        this.Index = in.readString();
        this.CarNum = in.readString();
        this.UserName = in.readString();
        this.Describe = in.readString();
        this.Time = in.readString();
        this.Cost = in.readDouble();
        this.OverTime = in.readString();
        this.PayTime = in.readString();
        this.Status = in.readInt();
        // Any non-zero byte reads back as true, mirroring the 1/0 written for IsPay.
        this.IsPay = in.readByte() != 0;
    }

    public static final Creator<CarBrokenCastInfo> CREATOR = new Creator<CarBrokenCastInfo>() {
        @Override
        public CarBrokenCastInfo createFromParcel(Parcel source) {
            return new CarBrokenCastInfo(source);
        }

        @Override
        public CarBrokenCastInfo[] newArray(int size) {
            return new CarBrokenCastInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Two records are equal when their Index values match, whatever the other fields hold. This
     * stays consistent with hashCode, which also uses only Index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarBrokenCastInfo that = (CarBrokenCastInfo) o;

        return Index.equals(that.Index);

    }

    @Override
    public int hashCode() {
        return Index != null ? Index.hashCode() : 0;
    }

    /**
     * 以时间倒序排序，先晚后早
     */
    @Override
    public int compareTo(@NonNull CarBrokenCastInfo o) {
        // Compares the raw strings rather than parsed dates, then negates the result. If a.Time
        // sorts before b.Time, this returns a positive value, so b comes first.
        return Time.compareTo(o.Time) * -1;
    }
}
