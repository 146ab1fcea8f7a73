/*
 * Keeps parking records in static memory so any caller can look them up by Name or by Index, each
 * through its own LruCache of up to 1024 entries. Records given to addAll also go into an
 * unbounded set that getAllParkingInfo copies out, and picture string lists are cached separately
 * per parking id. autoUpdateParkingInfo throttles forceLoadParkingInfo to at most one reload per
 * five minutes of calls.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.logic.ParkingLogic;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Deprecated
public class ParkingInfoLruCache {
    private static LruCache<String, ParkingInfo> nameCache = new LruCache<>(1024);
    private static LruCache<String, ParkingInfo> indexCache = new LruCache<>(1024);
    private static LruCache<String, List<String>> pictureCache = new LruCache<>(1024);
    /**
     * This set has no eviction, unlike the caches above, and 1024 is only its starting capacity;
     * add alone never puts a record here.
     */
    private static HashSet<ParkingInfo> parkingInfos = new HashSet<>(1024);
    private static long lastLoadParkingInfoTime;
    /**
     * Empty or null names return null early, so the cache is never queried with a null key, which
     * LruCache rejects.
     */
    public static ParkingInfo getParkingInfoByName(@NonNull String name) {
        if(TextUtils.isEmpty(name)) {
            return null;
        }
        return nameCache.get(name);
    }
    public static ParkingInfo getParkingInfoById(@NonNull String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return indexCache.get(id);
    }

    public static void add(@NonNull ParkingInfo parking) {
        nameCache.put(parking.Name, parking);
        indexCache.put(parking.Index, parking);
    }

    /**
     * With no scheduler given, add runs for each record synchronously on the calling thread before
     * the set is refreshed.
     */
    public static void addAll(@NonNull List<ParkingInfo> parkings) {
        Flowable.fromIterable(parkings).subscribe(new Consumer<ParkingInfo>() {
            @Override
            public void accept(ParkingInfo parkingInfo) throws Exception {
                add(parkingInfo);
            }
        });
        // HashSet.add keeps an existing equal element, so equal old records are removed first to
        // let the new objects take their place.
        parkingInfos.removeAll(parkings);
        parkingInfos.addAll(parkings);
    }

    public static ArrayList<ParkingInfo> getAllParkingInfo() {
        return new ArrayList<>(parkingInfos);
    }

    public static void putParkingPictures(@NonNull String parkingId, @NonNull List<String> picutres) {
        pictureCache.put(parkingId, picutres);
    }

    public static List<String> getParkingPictures(@NonNull String parkingId) {
        return pictureCache.get(parkingId);
    }

    public static void autoUpdateParkingInfo() {
        // lastLoadParkingInfoTime starts at 0, so the first call always loads; after a load at
        // time T, a call at T+4 minutes skips and one at T+6 minutes reloads.
        if(System.currentTimeMillis() - lastLoadParkingInfoTime > TimeUnit.MINUTES.toMillis(5)) {
            forceLoadParkingInfo();
            lastLoadParkingInfoTime = System.currentTimeMillis();
        }
    }

    public static void forceLoadParkingInfo() {
        ParkingLogic.getAllParkingForUser();
    }
}
