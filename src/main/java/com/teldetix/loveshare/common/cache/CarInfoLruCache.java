/*
 * Caches car details by car id and last-known track addresses by order-plus-car key, both in
 * memory with LRU eviction. It also stores a per-car lock flag in shared preferences, so the flag
 * persists after the process ends. checkCache and refreshCarInfo ask CarLogic.getCar to fetch a
 * car with no callback. getCarLocation reads the two caches in turn and falls back to a fixed
 * failure text.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.SharedPreferencesUtil;
import com.teldetix.loveshare.logic.CarLogic;
import com.velmerix.slmall.userapp.android.MainApplication;

import java.util.List;

@Deprecated
public class CarInfoLruCache {
    /**
     * Up to 1024 cars, keyed by CarInfo.Index. LruCache throws on a null key or value, so a car
     * without an Index cannot be added.
     */
    static LruCache<String, CarInfo> extraCarInfoCache = new LruCache<>(1024);
    static final String CAR_CACHE_CONFIG_FILENAME = "car_cache_config";
    static final boolean DEFAULT_CAR_LOCK_STATE = false;
    /**
     * Keys join the order Index and Carid with no separator, for example order "A1" and car "C7"
     * give "A1C7".
     */
    public static LruCache<String, String> carTrackInfoLocation = new LruCache<>(1024);

    public static void add(CarInfo carInfo) {
        extraCarInfoCache.put(carInfo.Index, carInfo);
    }

    public static void addAll(List<CarInfo> carInfoList) {
        for (CarInfo info : carInfoList) {
            add(info);
        }
    }

    public static CarInfo getCarInfo(CarInfo carInfo) {

        return getCarInfo(carInfo.Index);
    }

    public static CarInfo getCarInfo(String carId) {

        return extraCarInfoCache.get(carId);
    }

    public static void checkCache(CarInfo carInfo) {
        checkCache(carInfo.Index);
    }

    public static void checkCache(String carId) {
        // Only a cache miss starts a fetch; a car that is already cached is not refreshed.
        if (getCarInfo(carId) == null) {
            refreshCarInfo(carId);
        }
    }

    public static void refreshCarInfo(CarInfo carInfo) {
        refreshCarInfo(carInfo.Index);
    }

    /**
     * 异步刷新车辆信息
     *
     * @param carId
     */
    public static void refreshCarInfo(String carId) {
        CarLogic.getCar(carId, null);
    }

    //=============================CarInfo extra method=======================================================

    public static String getCarLocation(@NonNull OrderInfo orderInfo) {

        // Lookup order: the track address for this order and car, then the cached car's
        // NowAddress, then the fixed failure text, so the result is never null.
        String location = null;
        if (orderInfo != null) {
            location = carTrackInfoLocation.get(orderInfo.Index + orderInfo.Carid);
        }

        if (location == null) {

            CarInfo carInfo = extraCarInfoCache.get(orderInfo.Carid);
            if (carInfo != null) {
                location = carInfo.NowAddress;
            }
        }

        if (location == null) {
            location = "定位失败";
        }
        return location;
    }

    public static void setCarTrackInfoLocation(@NonNull OrderInfo orderInfo,String location) {
        CarInfoLruCache.carTrackInfoLocation.put(orderInfo.Index + orderInfo.Carid ,location);
    }

    public static boolean isCarLock(String carId) {

        // Each car id is its own key in the car_cache_config preferences file; an unknown car
        // reads as unlocked (false).
        return SharedPreferencesUtil.getBooleanPreference(MainApplication.getContext(),
                CAR_CACHE_CONFIG_FILENAME, carId, DEFAULT_CAR_LOCK_STATE);
    }

    public static void setCarLock(String carId, boolean isLock) {
        SharedPreferencesUtil.saveBooleanPreference(MainApplication.getContext(),
                CAR_CACHE_CONFIG_FILENAME, carId, isLock);
    }
}
