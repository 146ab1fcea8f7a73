/*
 * Holds one purchased time package record that Gson parses from server JSON and that is passed
 * between Android components as a Parcelable. The date fields stay as server strings and are
 * turned into Java timestamps only on request through CSServerUtils. timeType is mapped to a
 * TimesuitType by its parse method. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, which is not the declaration order, so both must change together.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.config.TimesuitType;

@Deprecated
public class TimeSuitDetailInfo implements Parcelable {
	/**
	 * Starts at -1, so an object built with the no-arg constructor keeps -1 rather than 0 until a
	 * value is set. Gson uses that no-arg constructor, so a JSON body without the key also leaves
	 * -1.
	 */
	@SerializedName("timeType")
	public int timeType = -1;
	/**
	 * 表示此对象的唯一ID
	 */
	@SerializedName("ID")
	public String ID;
	/**
	 * 表示此次套餐编号ID
	 */
	@SerializedName("TimeSuitId")
	public String TimeSuitId;
	/**
	 * 套餐名称
	 */
	@SerializedName("Name")
	public String Name;

	/**
	 * 套餐价格
	 */
	@SerializedName("TimeSuitMoney")
	public double TimeSuitMoney;

	/**
	 * 套餐时长
	 */
	@SerializedName("TimeSuitTimelength")
	public int TimeSuitTimelength;

	/**
	 * 该套餐所属客户ID
	 */
	@SerializedName("MemberId")
	public String MemberId;

	/**
	 * 该套餐所属用户
	 */
	@SerializedName("Username")
	public String Username;

	/**
	 * 过期时间
	 */
	@SerializedName("ExpiredDate")
	public String ExpiredDate;

	/**
	 * 是否已过期
	 */
	@SerializedName("IsExpired")
	public boolean IsExpired;

	/**
	 * 用户充值的金额
	 */
	@SerializedName("Recharge")
	public int Recharge;

	/**
	 * 可用时长
	 */
	@SerializedName("SurplusTime")
	public int SurplusTime;

	/**
	 * 冻结时长
	 */
	@SerializedName("AvailablTime")
	public int AvailablTime;

	/**
	 * 即将过期时长
	 */
	@SerializedName("SoonExpiredTime")
	public int SoonExpiredTime;

	/**
	 * 过期时长
	 */
	@SerializedName("ExpiredTime")
	public int ExpiredTime;

	/**
	 * 该套餐是否启用
	 */
	@SerializedName("IsEnable")
	public boolean IsEnable;

	/**
	 * 创建时间
	 */
	@SerializedName("CreateDate")
	public String CreateDate;

	/**
	 * The raw string is passed to CSServerUtils as it is, with no empty check in this method.
	 */
	public long getCreateDate(){
		return CSServerUtils.datetimeCs2java(CreateDate);
	}

	public long getExpiredDate(){
		return CSServerUtils.datetimeCs2java(ExpiredDate);
	}

	public TimesuitType getTimeType(){
		return TimesuitType.parse(timeType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ID);
		dest.writeString(this.TimeSuitId);
		dest.writeString(this.Name);
		dest.writeDouble(this.TimeSuitMoney);
		dest.writeInt(this.TimeSuitTimelength);
		dest.writeString(this.MemberId);
		dest.writeString(this.Username);
		dest.writeString(this.ExpiredDate);
		// Each boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
		// non-zero byte as true.
		dest.writeByte(IsExpired?(byte)1:(byte)0);
		dest.writeInt(this.Recharge);
		dest.writeInt(this.SurplusTime);
		dest.writeInt(this.AvailablTime);
		dest.writeInt(this.SoonExpiredTime);
		dest.writeInt(this.ExpiredTime);
		dest.writeByte(this.IsEnable?(byte)1:(byte)0);
		// timeType is written after IsEnable even though it is declared first, and the parcel
		// constructor reads it at this same position.
		dest.writeInt(this.timeType);
		dest.writeString(this.CreateDate);
	}

	public TimeSuitDetailInfo() {
	}

	protected TimeSuitDetailInfo(Parcel in) {
		this.ID = in.readString();
		this.TimeSuitId = in.readString();
		this.Name = in.readString();
		this.TimeSuitMoney = in.readDouble();
		this.TimeSuitTimelength = in.readInt();
		this.MemberId = in.readString();
		this.Username = in.readString();
		this.ExpiredDate = in.readString();
		this.IsExpired = in.readByte()!=0;
		this.Recharge = in.readInt();
		this.SurplusTime = in.readInt();
		this.AvailablTime = in.readInt();
		this.SoonExpiredTime = in.readInt();
		this.ExpiredTime = in.readInt();
		this.IsEnable = in.readByte()!=0;
		this.timeType = in.readInt();
		this.CreateDate = in.readString();
	}

	public static final Creator<TimeSuitDetailInfo> CREATOR = new Creator<TimeSuitDetailInfo>() {
		@Override
		public TimeSuitDetailInfo createFromParcel(Parcel source) {
			return new TimeSuitDetailInfo(source);
		}

		@Override
		public TimeSuitDetailInfo[] newArray(int size) {
			return new TimeSuitDetailInfo[size];
		}
	};
}
