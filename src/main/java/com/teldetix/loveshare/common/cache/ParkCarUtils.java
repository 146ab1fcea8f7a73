/*
 * Links cars to the parking spots they were listed under and resolves a car's ParkingInfo through
 * ParkingInfoLruCache. setParkingCarInfos tags each car with its parking index and caches it by
 * car id. The lookups go from car id to the cached car, then its parking index, then the parking
 * record.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;

import java.util.List;

@Deprecated
public class ParkCarUtils {


    static LruCache<String, CarInfo> parkingCarInfos = new LruCache<>(512);
    public static void setParkingCarInfos(String parkingIndex, List<CarInfo> carInfoList) {

        for (CarInfo carInfo : carInfoList) {
            // Mutates the caller's CarInfo objects. A car listed under two parkings keeps only the
            // latest index, because the put replaces the earlier entry.
            carInfo.ParkingIndex = parkingIndex;
            ParkCarUtils.parkingCarInfos.put(carInfo.Index, carInfo);
        }
    }

    /**
     * 查找车辆停车信息
     *
     * @param carId
     * @return
     */
    @Nullable
    public static ParkingInfo getCarParkingInfo(@Nullable String carId) {
        // Returns null for an empty id, for a car not cached here, or for a cached car with no
        // parking index.
        if (!TextUtils.isEmpty(carId)) {
            CarInfo parkedCar = parkingCarInfos.get(carId);
            if (parkedCar != null) {
                if (!TextUtils.isEmpty(parkedCar.ParkingIndex)) {
                    return ParkingInfoLruCache.getParkingInfoById(parkedCar.ParkingIndex);
                }
            }
        }
        return null;
    }


    /**
     * 查询车辆停车信息
     *
     * @param carInfo
     * @return
     */
    @Nullable
    public static ParkingInfo getCarParkingInfo(@NonNull CarInfo carInfo) {

        // Falls back to the car's own fields when the cached link fails: first its ParkingIndex,
        // then its ParkingName.
        ParkingInfo parkingInfo = getCarParkingInfo(carInfo.Index);

        if (parkingInfo == null) {
            parkingInfo = ParkingInfoLruCache.getParkingInfoById(carInfo.ParkingIndex);
            if (parkingInfo == null) {
                parkingInfo = ParkingInfoLruCache.getParkingInfoByName(carInfo.ParkingName);
            }
        }
        return parkingInfo;
    }
}
