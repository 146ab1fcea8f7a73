/*
 * Represents one row of a transaction list. A row is either a transaction parsed by Gson (iType
 * TYPE_CONTENT) or a month heading (iType TYPE_TITLE) built by getTitleTransactionCache. Headings
 * live in a shared LRU cache, so the same instance is returned for the same key. Sorting compares
 * CreateDate and then Target, and equality uses those same two fields.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.TransactionSource;
import com.teldetix.loveshare.config.TransactionType;

@Deprecated
public class TransactionDetail implements Parcelable, Comparable<TransactionDetail> {
	/**
	 * Defaults to an empty string, so compareTo, equals and hashCode have a value when the JSON
	 * omits the key. Gson keeps this default because the class has a no-arg constructor.
	 */
	@SerializedName("Target")
	public String Target = "";

	/**
	 * 表示交易来源。转接自{@link TransactionSource#parse(int)}
	 */
	@SerializedName("Source")
	public int Source;

	/**
	 * 表示交易的具体操作。转接自{@link TransactionType#parse(int)}
	 */
	@SerializedName("Type")
	public int Type;

	/**
	 * 表示创建时间。
	 */
	@SerializedName("CreateDate")
	public String CreateDate;

	/**
	 * 表示金额
	 */
	@SerializedName("Money")
	public double Money;

	/**
	 * 表示此记录的类型({@link #TYPE_TITLE}或{@link #TYPE_CONTENT})
	 */
	public int iType = TYPE_CONTENT;

	/**
	 * 显示的内容头文件
	 */
	public String content = "";

	public static final int TYPE_TITLE = 0;
	public static final int TYPE_CONTENT = 1;
	public static final int TYPE_UNKNOWN = -1;
	/**
	 * Shared by all callers and limited to 128 headings. An evicted heading is rebuilt on the next
	 * request.
	 */
	private static LruCache<Long, TransactionDetail> titleCache = new LruCache<>(128);

	/**
	 * The key is whatever CSTimeUtils.getLastDate returns for date, so all dates that map to one
	 * key share one heading. A new heading gets CreateDate in server format, and both content and
	 * Target get the year-month text. content becomes "本月" when that text matches the current
	 * month. Callers receive the cached object itself, so any change they make is seen by later
	 * callers.
	 */
	public static TransactionDetail getTitleTransactionCache(long date){
		long base = CSTimeUtils.getLastDate(date);

		TransactionDetail info = titleCache.get(base);
		if (info == null){
			info = new TransactionDetail();
			//更改数据
			info.iType = TYPE_TITLE;
			info.CreateDate = CSServerUtils.datetimejava2Cs(base);
			info.content = String.format("%1$tY年%1$tm月",base);
			info.Target = String.format("%1$tY年%1$tm月",base);
			if (String.format("%1$tY年%1$tm月",System.currentTimeMillis()).equals(info.content)){
				info.content = "本月";
			}

			titleCache.put(base, info);
		}
		return info;
	}

	public TransactionDetail(){}

	protected TransactionDetail(Parcel in) {
		Source = in.readInt();
		Type = in.readInt();
		Target = in.readString();
		CreateDate = in.readString();
		Money = in.readDouble();
		iType = in.readInt();
		content = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(Source);
		dest.writeInt(Type);
		dest.writeString(Target);
		dest.writeString(CreateDate);
		dest.writeDouble(Money);
		dest.writeInt(iType);
		dest.writeString(content);
	}

	public static final Creator<TransactionDetail> CREATOR = new Creator<TransactionDetail>() {
		@Override
		public TransactionDetail createFromParcel(Parcel in) {
			return new TransactionDetail(in);
		}

		@Override
		public TransactionDetail[] newArray(int size) {
			return new TransactionDetail[size];
		}
	};

	public long getCreateDate(){
		// Returns 0 for a null or empty CreateDate instead of calling the converter.
		return TextUtils.isEmpty(CreateDate)?0:CSServerUtils.datetimeCs2java(CreateDate);
	}

	public String getCreateDateString(){
		return CSTimeUtils.getDateTimeString(getCreateDate());
	}

	public TransactionType getType() {
		return TransactionType.parse(Type);
	}

	public TransactionSource getSource() {
		return TransactionSource.parse(Source);
	}

	@Override
	public int compareTo(@NonNull TransactionDetail another) {
		// The CreateDate strings are compared character by character, so the order follows time
		// only as far as the server format sorts that way.
		int result = CreateDate.compareTo(another.CreateDate);
		if (result == 0){
			result = Target.compareTo(another.Target);
		}
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TransactionDetail detail = (TransactionDetail) o;
		return Target.equals(detail.Target) && CreateDate.equals(detail.CreateDate);
	}

	@Override
	public int hashCode() {
		return Target.hashCode() * 31 + CreateDate.hashCode();
	}
}
