package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.config.TimesuitType;

/**
 * Gson response model that can also be passed between components as a Parcelable.
 */
@Deprecated
public class TimeSuitChargeInfo implements Parcelable{

	@SerializedName("Index")
	public String Index;

	@SerializedName("Name")
	public String Name;

	@SerializedName("Price")
	public double Price;

	@SerializedName("Timelength")
	public int Timelength;

	@SerializedName("Valid")
	public int Valid;

	@SerializedName("Remark")
	public String Remark;

	@SerializedName("IsEnable")
	public boolean IsEnable;

	@SerializedName("timeType")
	public int timeType;

	@SerializedName("IsExpired")
	public boolean IsExpired;

	@SerializedName("SurplusTime")
	public int SurplusTime;


	/**
	 * Converts the raw timeType code through TimesuitType.parse.
	 */
	public TimesuitType getTimeType(){
		return TimesuitType.parse(timeType);
	}

	/**
	 * Describe the kinds of special objects contained in this Parcelable
	 * instance's marshaled representation. For example, if the object will
	 * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
	 * the return value of this method must include the
	 * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
	 *
	 * @return a bitmask indicating the set of special object types marshalled
	 * by the Parcelable.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the Parcel constructor field for field. Booleans are written as one byte, 1
		// for true.
		dest.writeString(this.Index);
		dest.writeString(this.Name);
		dest.writeDouble(this.Price);
		dest.writeInt(this.Timelength);
		dest.writeInt(this.Valid);
		dest.writeString(this.Remark);
		dest.writeByte(this.IsEnable ? (byte) 1 : (byte) 0);
		dest.writeInt(this.timeType);
		dest.writeByte(this.IsExpired ? (byte) 1 : (byte) 0);
		dest.writeInt(this.SurplusTime);
	}

	public TimeSuitChargeInfo() {
	}

	/**
	 * Reads back in writeToParcel order. Any nonzero byte reads as true.
	 */
	protected TimeSuitChargeInfo(Parcel in) {
		this.Index = in.readString();
		this.Name = in.readString();
		this.Price = in.readDouble();
		this.Timelength = in.readInt();
		this.Valid = in.readInt();
		this.Remark = in.readString();
		this.IsEnable = in.readByte() != 0;
		this.timeType = in.readInt();
		this.IsExpired = in.readByte() != 0;
		this.SurplusTime = in.readInt();
	}

	public static final Creator<TimeSuitChargeInfo> CREATOR = new Creator<TimeSuitChargeInfo>() {
		@Override
		public TimeSuitChargeInfo createFromParcel(Parcel source) {
			return new TimeSuitChargeInfo(source);
		}

		@Override
		public TimeSuitChargeInfo[] newArray(int size) {
			return new TimeSuitChargeInfo[size];
		}
	};
}
