/*
 * Parcelable Gson model for one vehicle's state: identity, parking, charge level, range, seats,
 * model, location and availability. Getters supply fallbacks for an empty model or address and map
 * the integer CarState code through CarState.parse. They also build a Baidu LatLng from the
 * coordinates and expand relative picture paths into full URLs. The Parcel constructor and
 * writeToParcel share one fixed field order, and getInstance builds an object from a fixed JSON
 * literal.
 */
package com.teldetix.loveshare.common.http.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.config.CarState;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated {@link #Index}  车辆详细信息
 */
@Deprecated
public class CarInfo implements Parcelable {
    /**
     * Returned by getNowAddress when NowAddress is null or empty.
     */
    public final static String DEFAULT_ADDRESS = "定位失败";
    /**
     * Used as the initial value of Model and as the fallback in getModel when Model is empty.
     */
    public final static String DEFAULT_MODEL_NAME = "奇瑞小蚂蚁EQ1";

    @SerializedName("Index")
    public String Index;

    @SerializedName("ParkingIndex")
    public String ParkingIndex;

    @SerializedName("ParkingName")
    public String ParkingName;

    @SerializedName("CarNum")
    public String CarNum;
    @SerializedName("NowElectricity")
    public double NowElectricity;

    @SerializedName("RemainderMileage")
    public double RemainderMileage;

    @SerializedName("Seats")
    public int Seats;
    /**
     * Pre-set so the value survives when the JSON omits "Model". An explicit JSON null still
     * overwrites it, which getModel covers.
     */
    @SerializedName("Model")
    public String Model = DEFAULT_MODEL_NAME;
    @SerializedName("ModelPictures")
    public String[] ModelPictures;
    @SerializedName("DriveType")
    public String DriveType;
    @SerializedName("NowAddress")
    public String NowAddress;
    @SerializedName("UnitPriceComment")
    public String UnitPriceComment;
    @SerializedName("LocationX")
    public double LocationX;
    @SerializedName("LocationY")
    public double LocationY;
    @SerializedName("Speed")
    public double Speed;
    @SerializedName("Available")
    public boolean Available;

    @SerializedName("Mileage")
    public double Mileage;

    @SerializedName("IsLocked")
    public boolean IsLocked;

    /**
     * 不可用说明
     */
    @SerializedName("AvailableComments")
    public String AvailableComments;

    @SerializedName("CarState")
    public int carState;

    @SerializedName("ChargeState")
    public int ChargeState;

    public String getModel() {
        return TextUtils.isEmpty(Model) ? DEFAULT_MODEL_NAME : Model;
    }

    public String getNowAddress() {
        return TextUtils.isEmpty(NowAddress) ? DEFAULT_ADDRESS : NowAddress;
    }

    public CarState getCarState() {
        return CarState.parse(carState);
    }

    /**
     * Baidu LatLng takes latitude first, so LocationY is passed as latitude and LocationX as
     * longitude. For example, X 108.37 and Y 22.81 give LatLng(22.81, 108.37).
     */
    public LatLng getMapLatLng() {
        return new LatLng(LocationY, LocationX);
    }

    public CarInfo() {
    }

    protected CarInfo(Parcel in) {
        Index = in.readString();
        ParkingIndex = in.readString();
        ParkingName = in.readString();
        CarNum = in.readString();
        NowElectricity = in.readDouble();
        RemainderMileage = in.readDouble();
        Seats = in.readInt();
        Model = in.readString();
        // createStringArray pairs with writeStringArray and restores a null array as null.
        ModelPictures = in.createStringArray();
        DriveType = in.readString();
        NowAddress = in.readString();
        UnitPriceComment = in.readString();
        LocationX = in.readDouble();
        LocationY = in.readDouble();
        Speed = in.readDouble();
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
        Available = in.readByte() != 0;
        Mileage = in.readDouble();
        IsLocked = in.readByte() != 0;
        AvailableComments = in.readString();
        carState = in.readInt();
        ChargeState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Index);
        dest.writeString(ParkingIndex);
        dest.writeString(ParkingName);
        dest.writeString(CarNum);
        dest.writeDouble(NowElectricity);
        dest.writeDouble(RemainderMileage);
        dest.writeInt(Seats);
        dest.writeString(Model);
        dest.writeStringArray(ModelPictures);
        dest.writeString(DriveType);
        dest.writeString(NowAddress);
        dest.writeString(UnitPriceComment);
        dest.writeDouble(LocationX);
        dest.writeDouble(LocationY);
        dest.writeDouble(Speed);
        dest.writeByte((byte) (Available ? 1 : 0));
        dest.writeDouble(Mileage);
        dest.writeByte((byte) (IsLocked ? 1 : 0));
        dest.writeString(AvailableComments);
        dest.writeInt(carState);
        dest.writeInt(ChargeState);
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    /**
     * Returns a new list on every call. It is empty when the array is null or empty, and it is
     * never null.
     */
    public List<String> getModelPictures() {
        List<String> result = new ArrayList<>();
        if (ModelPictures == null || ModelPictures.length <= 0) {
            return result;
        }
        // Flowable.fromArray without a scheduler emits on the calling thread, so result is fully
        // filled before the return below.
        Flowable.fromArray(ModelPictures)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Drops null and empty entries before any URL is built.
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // Strips one leading slash so the path joins the "/" left before "api/"
                        // without doubling it.
                        if (s.startsWith("/")) {
                            s = s.substring(1);
                        }
                        // Replaces every "api/" in the base path with the picture path. For
                        // example, base ".../api/" with "/img/a.png" gives ".../img/a.png".
                        return HttpConfig.getBasePath().replace("api/", s);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        result.add(s);
                    }
                });
        return result;
    }

    /**
     * Builds a CarInfo by parsing a fixed JSON literal with a new Gson instance, with no network
     * call involved. Keys absent from the literal, such as ModelPictures, stay at their defaults,
     * so getModelPictures returns an empty list.
     */
    public static CarInfo getInstance() {
        String json = "{\"Index\":\"457599af-0edd-44a9-9a24-9ec4b05c838b\",\"ParkingIndex\":null,\"ParkingName\":null,\"CarNum\":\"桂AT927G\",\"NowElectricity\":66.0," +
                "\"RemainderMileage\":129.8,\"Seats\":2,\"Model\":\"奇瑞小蚂蚁EQ1\",\"DriveType\":\"纯电动\",\"NowAddress\":null,\"UnitPriceComment\":\"4.50元/15分钟\"," +
                "\"LocationX\":108.36848071773819,\"LocationY\":22.813673666864773,\"Speed\":2.0,\"Available\":false,\"Mileage\":2421.0,\"IsLocked\":true," +
                "\"AvailableComments\":\"当前车辆不可用\",\"CarState\":4,\"ChargeState\":0}";
        return new Gson().fromJson(json, CarInfo.class);
    }

}
