/*
 * Keeps location state in static fields and builds display text from it: the device's address text
 * and coordinates, per-order car addresses, distance strings and walking-time strings. setMyLatLng
 * sets the reference point that getParkingInfoDistance measures from. setCarLatLng also overwrites
 * that point with the car's position and starts an asynchronous Baidu reverse geocode, whose
 * address getCarLocationString later returns for the order. Car distances go through ParkCarUtils
 * to find the car's parking spot.
 */
package com.teldetix.loveshare.common.cache;

import android.text.TextUtils;
import android.util.LruCache;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;

import org.xutils.common.util.LogUtil;

@Deprecated
public class DistanceUtils extends DistanceUtil {
    private static final String UNKOWN_LOCATION_STRING = "定位失败";
    /**
     * Starts as the failure text until a non-null location arrives.
     */
    private static String myLocationString = UNKOWN_LOCATION_STRING;
    private static LatLng myLatLng; //我的位置
    private static GeoCoder geoCoder;
    private static LatLng carLatLng; //车辆位置
    private static String carOrderId; //车辆位置所属订单

    /**
     * 最后订单车辆位置缓存
     */
    private static LruCache<String, String> orderCarLocationString = new LruCache<>(1024);

    public static void setMyLatLng(BDLocation location) {
        if (location != null) {
            // A null location resets only the text; the previous myLatLng coordinates stay in use.
            myLocationString = location.getAddress().address;
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            myLocationString = UNKOWN_LOCATION_STRING;
        }
    }

    public static void setCarLatLng(String orderId,LatLng mapLatLng) {


        // carLatLng is replaced even by null, but only a non-null position starts a geocode.
        carLatLng = mapLatLng;
        if (carLatLng != null)
            setCurLatLng(orderId,carLatLng);
    }

    public static String getCarLocationString(String orderId) {
        String curOrderCarLocation = orderCarLocationString.get(orderId);
        // A missing or empty address, including before the geocode answers, gives the failure
        // text.
        return TextUtils.isEmpty(curOrderCarLocation) ? UNKOWN_LOCATION_STRING : curOrderCarLocation;
    }

    //根据车辆经纬度获取具体地址
    private static void setCurLatLng(final String orderId,LatLng curLatLng) {
        if (curLatLng == null)
            return;
        myLatLng = curLatLng;
        carOrderId = orderId;
        // The GeoCoder and its listener are created once, on the first call; the listener stores
        // the address under the orderId of the latest call.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                    // geodecode result is no need
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        orderCarLocationString.put(carOrderId,result.getAddress());
                        LogUtil.d("车辆当前位置：" + result.getAddress());
                    }
                }
            });
        }
        // The request uses myLatLng, which was just set to the car's position; the answer comes
        // back later through the listener, not from this call.
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(myLatLng);
        geoCoder.reverseGeoCode(option);
    }

    public static String getCarinfoDistanceString(CarInfo carInfo) {

        return getDistanceText(getCarinfoDistance(carInfo));
    }

    /**
     * Returns 0 when the car, its parking spot or the device position is unknown; getDistanceText
     * shows 0 as the "nearby" text.
     */
    public static double getCarinfoDistance(CarInfo carInfo) {
        if (carInfo != null) {
            ParkingInfo carPark = ParkCarUtils.getCarParkingInfo(carInfo.Index);
            if (carPark != null) {
                return getParkingInfoDistance(carPark);
            }
        }

        return 0;
    }

    public static String getParkingInfoDistanceString(ParkingInfo parkingInfo) {
        return getDistanceText(getParkingInfoDistance(parkingInfo));
    }

    public static double getParkingInfoDistance(ParkingInfo parkingInfo) {

        if (getMyLatLng() == null || parkingInfo == null) {
            return 0;
        }
        // DistanceUtil.getDistance returns the straight-line distance in metres between the device
        // point and the parking spot.
        return getDistance(getMyLatLng(), parkingInfo.getMapLatLng());
    }

    /**
     * Worked values: 1500 gives "约1.5Km"; exactly 1000 is not above 1000, so it gives 10 hundreds,
     * "约1000m"; 250 gives 2.5, which rounds half-up to "约300m"; 45 gives "约50m"; 10 or less gives
     * the nearby text.
     */
    public static String getDistanceText(double distance) {
        if (distance > 1000)
            return String.format("约%1$.1fKm", distance / 1000);
        else if (distance > 100)
            return String.format("约%1$.0f00m", distance / 100);
        else if (distance > 10)
            return String.format("约%1$.0f0m", distance / 10);
        else
            return String.format("在您附近");
    }

    /**
     * Below 60 m it returns the fixed under-a-minute text. Otherwise minutes are metres / 30: 900
     * m gives "约30.0分钟", 3600 m gives 120 minutes, "约2.0小时", and more than 1440 minutes is shown
     * in days.
     */
    public static String getWalkTime(LatLng startPos, LatLng endPos) {
        double distance = getDistance(startPos, endPos);
        if (distance < 60) {
            return "一分钟以内";
        }

        //使用30/分钟的速度走
        double time = distance / 30;//min

        if (time > 60 * 24)
            return String.format("约%1$.1f天", time / (60 * 24));
        else if (time > 60)
            return String.format("约%1$.1f小时", time / (60));
        else
            return String.format("约%1$.1f分钟", time);
    }

    public static String getMyLocationString() {
        return myLocationString;
    }

    private static LatLng getMyLatLng() {
        return myLatLng;
    }
}
