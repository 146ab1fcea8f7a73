/*
 * Holds driver-licence verification input, made of identity strings plus two AlbumFile images, and
 * can be passed between components as a Parcelable. writeToParcel and the Parcel constructor work
 * as a pair and must use the same sequence: the two images first, then name, idnumber,
 * licencEnumber, expiredDate and type.
 */
package com.teldetix.loveshare.common.http.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yanzhenjie.album.AlbumFile;

@Deprecated
public class AuthenticationRequestInfo implements Parcelable {
    @SerializedName("name") //姓名
    public String name;
    @SerializedName("idnumber") //身份证号
    public String idnumber;
    @SerializedName("licencEnumber") //驾驶证号
    public String licencEnumber;
    @SerializedName("type")
    public String type; //驾照类型
    @SerializedName("expiredDate") //有效期
    public String expiredDate;
    @SerializedName("licence") //驾驶证正面
    public AlbumFile licence;
    @SerializedName("licenceOnHand")//驾驶证手持
    public AlbumFile licenceOnHand;
    /**
     * Android rebuilds instances through this CREATOR, which delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<AuthenticationRequestInfo> CREATOR = new Creator<AuthenticationRequestInfo>() {
        @Override
        public AuthenticationRequestInfo createFromParcel(Parcel in) {
            return new AuthenticationRequestInfo(in);
        }

        @Override
        public AuthenticationRequestInfo[] newArray(int size) {
            return new AuthenticationRequestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence differs from the field declaration order. A new field must be
        // written here and read in the constructor at the same position, or every later value
        // shifts.
        dest.writeParcelable(this.licence, flags);
        dest.writeParcelable(this.licenceOnHand, flags);
        dest.writeString(this.name);
        dest.writeString(this.idnumber);
        dest.writeString(this.licencEnumber);
        dest.writeString(this.expiredDate);
        dest.writeString(this.type);
    }

    public AuthenticationRequestInfo() {
    }

    protected AuthenticationRequestInfo(Parcel in) {
        // AlbumFile's class loader is passed so the nested Parcelable can be rebuilt.
        this.licence = in.readParcelable(AlbumFile.class.getClassLoader());
        this.licenceOnHand = in.readParcelable(AlbumFile.class.getClassLoader());
        this.name = in.readString();
        this.idnumber = in.readString();
        this.licencEnumber = in.readString();
        this.expiredDate = in.readString();
        this.type = in.readString();
    }
}
