/*
 * Parcelable model for an identity and licence record, filled by Gson, whose getters turn raw
 * server fields into typed values. The expiry date string goes through CSServerUtils, and the
 * integer codes go through AudioStatus.parse and DrvType.parse. The two image paths are joined
 * onto the base path after "api/" is swapped for "attachment/". The Parcel constructor and
 * writeToParcel must keep the same field order, or values land in the wrong fields.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.AudioStatus;
import com.teldetix.loveshare.config.DrvType;

/**
 * 说明：鉴权对象
 */

@Deprecated
public class AuthenticationInfo implements Parcelable {
    @SerializedName("Name")
    public String Name; //姓名

    @SerializedName("IDNumber")
    public String IDNumber; //身份证号码

    @SerializedName("LicenseNum")
    public String LicenseNum;

    @SerializedName("Licence")
    public String Licence;//原件

    @SerializedName("LicenceOnHand")
    public String LicenceOnHand; //手持

    @SerializedName("UploadDate")
    public String UploadDate;

    @SerializedName("ExpiredDate")
    public String ExpiredDate;

    @SerializedName("Remarks")
    public String Remarks; //备注信息

    @SerializedName("Type")
    public int Type;

    /**
     * Defaults to -1. Because the class has a no-argument constructor, Gson keeps this value when
     * the JSON has no "AudioStatus" key.
     */
    @SerializedName("AudioStatus")
    public int audioStatus = -1;

    /**
     * A null or empty ExpiredDate falls back to CSTimeUtils.getServiceTime() instead of being
     * parsed, so an empty string never reaches datetimeCs2java.
     */
    public long getExpiredDate() {
        if(TextUtils.isEmpty(ExpiredDate)){
            return CSTimeUtils.getServiceTime();
        }
        return CSServerUtils.datetimeCs2java(ExpiredDate);
    }

    public AudioStatus getAudioStatus() {
        return AudioStatus.parse(audioStatus);
    }

    public DrvType getDrvType() {
        return DrvType.parse(Type);
    }

    /**
     * Replaces "api/" in the base path with "attachment/" and appends the stored path. For
     * example, base ".../api/" with "a.jpg" gives ".../attachment/a.jpg". An empty Licence returns
     * "" rather than a bare base URL.
     */
    public String getLicenseUrl() {
        if(TextUtils.isEmpty(Licence)) return "";
        return String.format("%1$s%2$s", HttpConfig.getBasePath().replace("api/", "attachment/"), Licence);
    }

    /**
     * Uses the same URL rule as getLicenseUrl, applied to LicenceOnHand.
     */
    public String getLicenceOnHandUrl() {
        if(TextUtils.isEmpty(LicenceOnHand)) return "";
        return String.format("%1$s%2$s", HttpConfig.getBasePath().replace("api/", "attachment/"), LicenceOnHand);
    }

    public AuthenticationInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding a field means
     * updating both methods in step.
     */
    protected AuthenticationInfo(Parcel in) {
        Name = in.readString();
        IDNumber = in.readString();
        LicenseNum = in.readString();
        Licence = in.readString();
        LicenceOnHand = in.readString();
        UploadDate = in.readString();
        ExpiredDate = in.readString();
        Remarks = in.readString();
        Type = in.readInt();
        audioStatus = in.readInt();
    }

    public static final Creator<AuthenticationInfo> CREATOR = new Creator<AuthenticationInfo>() {
        @Override
        public AuthenticationInfo createFromParcel(Parcel in) {
            return new AuthenticationInfo(in);
        }

        @Override
        public AuthenticationInfo[] newArray(int size) {
            return new AuthenticationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(IDNumber);
        dest.writeString(LicenseNum);
        dest.writeString(Licence);
        dest.writeString(LicenceOnHand);
        dest.writeString(UploadDate);
        dest.writeString(ExpiredDate);
        dest.writeString(Remarks);
        dest.writeInt(Type);
        dest.writeInt(audioStatus);
    }
}
