/*
 * Caches fault-report records by their Index in one in-memory LRU cache. Records are added one at
 * a time or as a list, read back by id, and evictAll clears them all.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;

import java.util.List;

/**
 * 报障信息缓存
 *
 */
@Deprecated
public class CarbrokenLruCache {
    /**
     * Holds up to 128 reports; older, less recently used ones are dropped.
     */
    private static LruCache<String, CarBrokenCastInfo> cacheInfo = new LruCache<>(128);

    public static CarBrokenCastInfo getCarbrokenCastInfoById(@NonNull CarBrokenCastInfo info){
        return getCarbrokenCastInfoById(info.Index);
    }
    public static CarBrokenCastInfo getCarbrokenCastInfoById(@NonNull String infoId){
        return cacheInfo.get(infoId);
    }

    /**
     * 添加数据
     * @param carBrokenCastInfo
     */
    public static void add(CarBrokenCastInfo carBrokenCastInfo){
        cacheInfo.put(carBrokenCastInfo.Index , carBrokenCastInfo);
    }

    /**
     * 添加集合数据
     * @param carBrokenCastInfos
     */
    public static void addAll(List<CarBrokenCastInfo> carBrokenCastInfos){
        for (CarBrokenCastInfo info : carBrokenCastInfos){
            add(info);
        }
    }

    /**
     * Empties the whole cache, for example before a fresh list is loaded.
     */
    public static void clearCache(){
        cacheInfo.evictAll();
    }

}
