/*
 * Holds a car rental order that Gson maps from JSON and that moves between Android components as a
 * Parcelable. Date strings and integer codes stay raw and are converted only when read. Date
 * getters go through CSServerUtils.datetimeCs2java, and Status, RentalCarType and ReturnCarType
 * become OrderStatus, BookType and ReturnCarType values. getRentLen and isOrderParkingAvaliable
 * combine the parsed status with those dates. Orders are equal by Index alone, while compareTo
 * orders them by the raw CreateDate text.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.config.ReturnCarType;

import java.util.concurrent.TimeUnit;

@Deprecated
public class OrderInfo implements Parcelable, Comparable<OrderInfo> {

    @SerializedName("Index")
    public String Index;

    /**
     * The JSON key "CarId" fills the field spelled Carid, so renaming the field keeps the wire
     * name, but editing the annotation changes it.
     */
    @SerializedName("CarId")
    public String Carid;

    @SerializedName("CarNum")
    public String CarNum;

    @SerializedName("Username")
    public String Username;

    @SerializedName("MemberId")
    public String MemberId;

    @SerializedName("Phone")
    public String Phone;

    @SerializedName("TName")
    public String TName;//交班人

    @SerializedName("Status")
    public int Status;

    @SerializedName("CreateDate")
    public String CreateDate;

    @SerializedName("EditDate")
    public String EditDate;

    @SerializedName("StartDate")
    public String StartDate;

    @SerializedName("EndDate")
    public String EndDate;

    @SerializedName("Rentlen")
    public int Rentlen;

    @SerializedName("NowAddress")
    public String NowAddress;//车辆当前位置

    @SerializedName("ParkingId")
    public String ParkingId;

    @SerializedName("ParkingName")
    public String ParkingName;

    @SerializedName("Cost")
    public double Cost;//租车费用.

    @SerializedName("CostComment")
    public String CostComment;

    @SerializedName("LeaseAddress")
    public String LeaseAddress;

    @SerializedName("ReturnAddress")
    public String ReturnAddress;

    @SerializedName("RemainderMileage")
    public double RemainderMileage;//剩余里程

    @SerializedName("DrivingMileage")
    public double DrivingMileage;//取车时里程

    @SerializedName("AuditorId")
    public String AuditorId;//取车/交车工作人员id

    @SerializedName("CName")
    public String CName;

    @SerializedName("IsPersonHanding")
    public String IsPersonHanding;//是否需要工作人员接车

    @SerializedName("ActualCost")
    public double ActualCost;//实际里程费用补充

    @SerializedName("EditCost")
    public double EditCost;//修改金额

    @SerializedName("RentalCarType")
    public int RentalCarType;//借车类型.

    /**
     * The JSON key is spelled "RenturnType" and must match the server's spelling, not the field
     * name.
     */
    @SerializedName("RenturnType")
    public int ReturnCarType;//还车类型.

    @SerializedName("EvaluationContent")
    public String EvaluationContent;//评论

    @SerializedName("EvaluationStar")
    public int EvaluationStar;//评分

    @SerializedName("EvaluationDate")
    public String EvaluationDate;//评分时间.

    @SerializedName("LeaseParkingName")
    public String LeaseParkingName;

    /**
     * Parking details are not stored on the order; each call asks OrderInfoStateCache for them,
     * passing this order.
     */
    public ParkingInfo getParkingInfo() {
        return OrderInfoStateCache.getOrderParkingInfoFromCache(this);
    }

    /**
     * 是否需要预约停车.
     */
    public boolean isOrderParkingAvaliable() {
        // True only while the status is InReturn and less than 15 minutes have passed since
        // EditDate, which is read as epoch milliseconds; an edit 10 minutes ago gives 600000 <
        // 900000, so the result is true.
        return getStatus() == OrderStatus.InReturn && System.currentTimeMillis() - getEditDate() < TimeUnit.MINUTES.toMillis(15);//15分钟.
    }

    public long getStartDate() {
        // Null or empty date text returns 0 instead of being parsed; CreateDate, EndDate and
        // EvaluationDate follow the same rule.
        return TextUtils.isEmpty(StartDate) ? 0 : CSServerUtils.datetimeCs2java(StartDate);
    }

    public long getCreateDate() {
        return TextUtils.isEmpty(CreateDate) ? 0 : CSServerUtils.datetimeCs2java(CreateDate);
    }

    public long getEndDate() {
        return TextUtils.isEmpty(EndDate) ? 0 : CSServerUtils.datetimeCs2java(EndDate);
    }

    public long getEvaluationDate() {
        return TextUtils.isEmpty(EvaluationDate) ? 0 : CSServerUtils.datetimeCs2java(EvaluationDate);
    }

    public long getEditDate() {
        return CSServerUtils.datetimeCs2java(EditDate);
    }

    /**
     * 预约取车/预约停车/即刻取车.
     */
    public BookType getRentalCarType() {
        return BookType.parse(RentalCarType);
    }

    /**
     * 紧急还车/预约还车.
     */
    public ReturnCarType getReturnCarType() {
        // The full name is needed because the int field ReturnCarType hides the type's simple name
        // here, so a plain ReturnCarType.parse would resolve to the field.
        return com.teldetix.loveshare.config.ReturnCarType.parse(ReturnCarType);
    }

    /**
     * Measures elapsed rental time from StartDate. While InService or InReturn it runs up to
     * CSTimeUtils.getServiceTime(), while InPayment or Completed it stops at EndDate, and any
     * other status gives 0.
     */
    public synchronized long getRentLen() {
        long rentLen = 0;
        switch (getStatus()) {
            case InService:
            case InReturn:
                rentLen = CSTimeUtils.getServiceTime() - getStartDate();
                break;
            case InPayment:
            case Completed:
                rentLen = getEndDate() - getStartDate();
                break;
        }
        // Negative results are clamped to 0: a Completed order with an empty EndDate gives 0 minus
        // the start, which becomes 0, while a start of 1000000 and an end of 4600000 give 3600000.
        return rentLen > 0 ? rentLen : 0;
    }

    public OrderStatus getStatus() {
        return OrderStatus.parse(Status);
    }

    public void setStatus(OrderStatus status) {
        // Stores the enum's int code back into Status, so later getStatus calls and writeToParcel
        // see the change; a null status throws NullPointerException.
        Status = status.getValue();
    }

    public OrderInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderInfo orderInfo = (OrderInfo) o;

        // Identity is Index only, so two copies of one order with different statuses are equal;
        // this object's Index must be non-null.
        return Index.equals(orderInfo.Index);
    }

    @Override
    public int hashCode() {
        // Hashes Index alone to match equals.
        return Index.hashCode();
    }

    @Override
    public int compareTo(@NonNull OrderInfo another) {
        // Compares the raw CreateDate strings character by character, not parsed times; when this
        // object's CreateDate is null or empty, the result is 0, meaning equal.
        return TextUtils.isEmpty(CreateDate) ? 0 : CreateDate.compareTo(another.CreateDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This fixed order is what the Parcel constructor reads back. The raw Rentlen int is
        // parceled, while getRentLen is computed. A new field needs matching calls at the same
        // position in both.
        dest.writeString(this.Index);
        dest.writeString(this.Carid);
        dest.writeString(this.CarNum);
        dest.writeString(this.Username);
        dest.writeString(this.MemberId);
        dest.writeString(this.Phone);
        dest.writeString(this.TName);
        dest.writeInt(this.Status);
        dest.writeString(this.CreateDate);
        dest.writeString(this.EditDate);
        dest.writeString(this.StartDate);
        dest.writeString(this.EndDate);
        dest.writeInt(this.Rentlen);
        dest.writeString(this.NowAddress);
        dest.writeString(this.ParkingId);
        dest.writeString(this.ParkingName);
        dest.writeDouble(this.Cost);
        dest.writeString(this.CostComment);
        dest.writeString(this.LeaseAddress);
        dest.writeString(this.ReturnAddress);
        dest.writeDouble(this.RemainderMileage);
        dest.writeDouble(this.DrivingMileage);
        dest.writeString(this.AuditorId);
        dest.writeString(this.CName);
        dest.writeString(this.IsPersonHanding);
        dest.writeDouble(this.ActualCost);
        dest.writeDouble(this.EditCost);
        dest.writeInt(this.RentalCarType);
        dest.writeInt(this.ReturnCarType);
        dest.writeString(this.EvaluationContent);
        dest.writeInt(this.EvaluationStar);
        dest.writeString(this.EvaluationDate);
        dest.writeString(this.LeaseParkingName);
    }

    protected OrderInfo(Parcel in) {
        // Mirrors writeToParcel read for read; any type or order mismatch shifts every later
        // field.
        this.Index = in.readString();
        this.Carid = in.readString();
        this.CarNum = in.readString();
        this.Username = in.readString();
        this.MemberId = in.readString();
        this.Phone = in.readString();
        this.TName = in.readString();
        this.Status = in.readInt();
        this.CreateDate = in.readString();
        this.EditDate = in.readString();
        this.StartDate = in.readString();
        this.EndDate = in.readString();
        this.Rentlen = in.readInt();
        this.NowAddress = in.readString();
        this.ParkingId = in.readString();
        this.ParkingName = in.readString();
        this.Cost = in.readDouble();
        this.CostComment = in.readString();
        this.LeaseAddress = in.readString();
        this.ReturnAddress = in.readString();
        this.RemainderMileage = in.readDouble();
        this.DrivingMileage = in.readDouble();
        this.AuditorId = in.readString();
        this.CName = in.readString();
        this.IsPersonHanding = in.readString();
        this.ActualCost = in.readDouble();
        this.EditCost = in.readDouble();
        this.RentalCarType = in.readInt();
        this.ReturnCarType = in.readInt();
        this.EvaluationContent = in.readString();
        this.EvaluationStar = in.readInt();
        this.EvaluationDate = in.readString();
        this.LeaseParkingName = in.readString();
    }

    /**
     * Android uses this public static CREATOR to rebuild orders from a Parcel and to make typed
     * arrays.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
