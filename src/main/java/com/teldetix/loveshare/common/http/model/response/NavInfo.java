/*
 * Holds a navigation start and end as Baidu map LatLng points with display names, and passes them
 * between Android components as a Parcelable. Both names default to a placeholder text. The
 * two-argument constructor sets only the end and leaves startLatLng null.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

@Deprecated
public class NavInfo implements Parcelable {
    public LatLng startLatLng;
    public String startName = "无名";

    public LatLng endLatLng;
    public String endName = "无名";

    public NavInfo() {
    }

    public NavInfo(LatLng endLatLng, String endName) {
        this.endLatLng = endLatLng;
        this.endName = endName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts a null point, such as a start that was never set, and
        // readParcelable later returns null for it.
        dest.writeParcelable(this.startLatLng, flags);
        dest.writeString(this.startName);
        dest.writeParcelable(this.endLatLng, flags);
        dest.writeString(this.endName);
    }

    protected NavInfo(Parcel in) {
        // Passing LatLng's class loader lets the map library's class be found when the point is
        // unparceled.
        this.startLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.startName = in.readString();
        this.endLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.endName = in.readString();
    }

    public static final Creator<NavInfo> CREATOR = new Creator<NavInfo>() {
        @Override
        public NavInfo createFromParcel(Parcel source) {
            return new NavInfo(source);
        }

        @Override
        public NavInfo[] newArray(int size) {
            return new NavInfo[size];
        }
    };
}
