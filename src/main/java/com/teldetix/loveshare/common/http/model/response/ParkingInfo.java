/*
 * Holds one parking lot record that Gson parses from server JSON and that is passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel move the same
 * thirteen fields in the same order, so a field added to one must be added at the same position in
 * the other. Helper getters derive display values: absolute picture URLs built from the configured
 * base path, a spare-space count and a Baidu map coordinate. Equality and hashing use only Index.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.HttpConfig;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ParkingInfo implements Parcelable{

	public final static Creator<ParkingInfo> CREATOR = new Creator<ParkingInfo>() {
		@Override
		public ParkingInfo createFromParcel(Parcel source) {
			return new ParkingInfo(source);
		}

		@Override
		public ParkingInfo[] newArray(int size) {
			return new ParkingInfo[size];
		}
	};

	protected ParkingInfo(Parcel in) {
		Index = in.readString();
		Name = in.readString();
		Address = in.readString();
		AvailableCount = in.readInt();
		TotalSpaces = in.readInt();
		OrderSpaces = in.readInt();
		ChargingPiles = in.readInt();
		LocationX = in.readDouble();
		LocationY = in.readDouble();
		Radius = in.readDouble();
		ParkingPictures = in.createStringArray();
		State = in.readString();
		Path = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Index);
		dest.writeString(Name);
		dest.writeString(Address);
		dest.writeInt(AvailableCount);
		dest.writeInt(TotalSpaces);
		dest.writeInt(OrderSpaces);
		dest.writeInt(ChargingPiles);
		dest.writeDouble(LocationX);
		dest.writeDouble(LocationY);
		dest.writeDouble(Radius);
		dest.writeStringArray(ParkingPictures);
		dest.writeString(State);
		dest.writeString(Path);
	}

	@SerializedName("Index")
	public String Index;
	@SerializedName("Name")
	public String Name;
	@SerializedName("Address")
	public String Address;
	@SerializedName("AvailableCount")
	public int AvailableCount;
	@SerializedName("TotalSpaces")
	public int TotalSpaces;
	@SerializedName("OrderSpaces")
	public int OrderSpaces;
	@SerializedName("ChargingPiles")
	public int ChargingPiles;
	@SerializedName("LocationX")
	public double LocationX;
	@SerializedName("LocationY")
	public double LocationY;
	@SerializedName("Radius")
	public double Radius;
	@SerializedName("ParkingPictures")
	public String[] ParkingPictures;
	@SerializedName("State")
	public String State;
	@SerializedName("Path")
	public String Path;

	/**
	 * Returns a new list, which is empty when ParkingPictures is null or has no entries, and null
	 * or empty entries are dropped. The Flowable has no scheduler, so subscribe runs the whole
	 * chain on the calling thread and the list is filled before it is returned. Each path loses
	 * one leading slash and then takes the place of "api/" in the base path. For example, base
	 * "<host>/api/" with "/img/a.jpg" gives "<host>/img/a.jpg". String.replace swaps every "api/"
	 * in the base path.
	 */
	public List<String> getParkingPictures(){
		final ArrayList<String> result = new ArrayList<>();

		if ( ParkingPictures != null && ParkingPictures.length > 0 ){
			Flowable.fromArray(ParkingPictures)
					.filter(new Predicate<String>() {
						@Override
						public boolean test(String s) throws Exception {
							return !TextUtils.isEmpty(s);
						}
					})
					.map(new Function<String, String>() {
						@Override
						public String apply(String s) throws Exception {
							String picture = s;
							if ( picture.startsWith("/") ){
								picture = picture.substring(1);
							}

							return HttpConfig.getBasePath().replace("api/", picture);
						}
					}).subscribe(new Consumer<String>() {
				@Override
				public void accept(String s) throws Exception {
					result.add(s);
				}
			});
		}

		return result;
	}

	public int getLeftParking(){
		// Example: TotalSpaces 20, OrderSpaces 5 and AvailableCount 8 give 20 - 5 - 8 = 7.
		return TotalSpaces - OrderSpaces - AvailableCount;
	}

	public int getLeftCar(){
		return AvailableCount;
	}

	public LatLng getMapLatLng(){
		// Baidu LatLng takes latitude first, so LocationY is used as latitude and LocationX as
		// longitude.
		return new LatLng(LocationY, LocationX);
	}

	public ParkingInfo(){}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ParkingInfo paringInfo = (ParkingInfo) o;
		return Index.equals(paringInfo.Index);
	}

	@Override
	public int hashCode() {
		return Index.hashCode();
	}
}
