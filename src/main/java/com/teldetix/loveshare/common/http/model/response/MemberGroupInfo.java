/*
 * Describes a membership group's terms, prices and time settings as Gson receives them from JSON,
 * and carries them between Android components as a Parcelable. Several fields start with a default
 * that a no-arg instance keeps until Gson or the Parcel constructor overwrites it. writeToParcel
 * and the Parcel constructor form one wire format: they cover the same fields in the same order,
 * which differs from the declaration order, and they store booleans as single bytes.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class MemberGroupInfo implements Parcelable {

    /**
     * A no-arg instance keeps this default of 1; in the parcel stream this field sits second to
     * last, not first.
     */
    @SerializedName("FreeTime")
    public int FreeTime = 1;
    @SerializedName("Index")
    public String Index;
    @SerializedName("Name")
    public String Name;
    @SerializedName("PreOrderTime")
    public int PreOrderTime;
    @SerializedName("PreReturnTime")
    public int PreReturnTime;
    @SerializedName("Deposit")
    public double Deposit;
    @SerializedName("IsSpecially")
    public boolean IsSpecially;
    @SerializedName("Cost")
    public double Cost;
    @SerializedName("Discount")
    public double Discount;
    @SerializedName("DiscountDescribe")
    public String DiscountDescribe;
    @SerializedName("TimeLength")
    public int TimeLength;
    @SerializedName("TimeMinute")
    public int TimeMinute;
    @SerializedName("TimePrice")
    public double TimePrice;
    @SerializedName("Valid")
    public int Valid;
    @SerializedName("isDefault")
    public boolean isDefault;
    @SerializedName("Level")
    public int Level;
    /**
     * This default of 168 holds only until JSON or a parcel supplies a value; an unparceled object
     * takes whatever value was written.
     */
    @SerializedName("DayPrice")
    public double DayPrice = 168;
    @SerializedName("EmergencyReturnPrice")
    public double EmergencyReturnPrice;
    @SerializedName("IsEnabled")
    public boolean IsEnabled;
    @SerializedName("EmergencyReturnNum")
    public double EmergencyReturnNum;
    @SerializedName("CreateDate")
    public String CreateDate;
    @SerializedName("EditDate")
    public String EditDate;
    /**
     * These defaults of 5, like CarBrokenCastTime's below, behave the same way as DayPrice's.
     */
    @SerializedName("PreOrderparkingTime")
    public int PreOrderparkingTime = 5;
    @SerializedName("PreOrdercarTime")
    public int PreOrdercarTime = 5;
    @SerializedName("EndorsementTime")
    public int EndorsementTime;
    @SerializedName("CarBrokenCastTime")
    public int CarBrokenCastTime = 5;//车辆故障保护费
    @SerializedName("DefundRefundDays")
    public int DefundRefundDays;//押金退款时间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Index);
        dest.writeString(this.Name);
        dest.writeInt(this.PreOrderTime);
        dest.writeInt(this.PreReturnTime);
        dest.writeDouble(this.Deposit);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsSpecially ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.Cost);
        dest.writeDouble(this.Discount);
        dest.writeString(this.DiscountDescribe);
        dest.writeInt(this.TimeLength);
        dest.writeInt(this.TimeMinute);
        dest.writeDouble(this.TimePrice);
        dest.writeInt(this.Valid);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Level);
        dest.writeDouble(this.DayPrice);
        dest.writeDouble(this.EmergencyReturnPrice);
        dest.writeByte(this.IsEnabled ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.EmergencyReturnNum);
        dest.writeString(this.CreateDate);
        dest.writeString(this.EditDate);
        dest.writeInt(this.PreOrderparkingTime);
        dest.writeInt(this.PreOrdercarTime);
        dest.writeInt(this.EndorsementTime);
        dest.writeInt(this.CarBrokenCastTime);
        // FreeTime is written here, after CarBrokenCastTime, and DefundRefundDays comes last; the
        // constructor reads them at the same two positions, so moving either call misplaces every
        // field after it.
        dest.writeInt(this.FreeTime);
        dest.writeInt(this.DefundRefundDays);
    }

    /**
     * No-arg constructor for Gson and callers; it keeps the field defaults above, which the Parcel
     * constructor replaces with the parceled values.
     */
    public MemberGroupInfo() {
    }

    /**
     * Reads each value with the same type and in the same order as writeToParcel, and restores
     * each boolean from a byte compared with 0.
     */
    protected MemberGroupInfo(Parcel in) {
        this.Index = in.readString();
        this.Name = in.readString();
        this.PreOrderTime = in.readInt();
        this.PreReturnTime = in.readInt();
        this.Deposit = in.readDouble();
        this.IsSpecially = in.readByte() != 0;
        this.Cost = in.readDouble();
        this.Discount = in.readDouble();
        this.DiscountDescribe = in.readString();
        this.TimeLength = in.readInt();
        this.TimeMinute = in.readInt();
        this.TimePrice = in.readDouble();
        this.Valid = in.readInt();
        this.isDefault = in.readByte() != 0;
        this.Level = in.readInt();
        this.DayPrice = in.readDouble();
        this.EmergencyReturnPrice = in.readDouble();
        this.IsEnabled = in.readByte() != 0;
        this.EmergencyReturnNum = in.readDouble();
        this.CreateDate = in.readString();
        this.EditDate = in.readString();
        this.PreOrderparkingTime = in.readInt();
        this.PreOrdercarTime = in.readInt();
        this.EndorsementTime = in.readInt();
        this.CarBrokenCastTime = in.readInt();
        this.FreeTime = in.readInt();
        this.DefundRefundDays = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel and to make
     * typed arrays.
     */
    public static final Parcelable.Creator<MemberGroupInfo> CREATOR = new Parcelable.Creator<MemberGroupInfo>() {
        @Override
        public MemberGroupInfo createFromParcel(Parcel source) {
            return new MemberGroupInfo(source);
        }

        @Override
        public MemberGroupInfo[] newArray(int size) {
            return new MemberGroupInfo[size];
        }
    };
}
