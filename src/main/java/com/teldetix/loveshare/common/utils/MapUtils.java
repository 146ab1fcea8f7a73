/*
 * Map helpers: fixed reference coordinates, a sentinel for an unset location, and wrappers that
 * animate a map to a point. The MapView overloads take getMap() and delegate to the BaiduMap
 * overloads. Those build a MapStatus with a target, and for the default and general moves a zoom
 * level too.
 */
package com.teldetix.loveshare.common.utils;

import android.support.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

@Deprecated
public final class MapUtils {
    public static final class Position{
        public static final LatLng NanhuShop = new LatLng(22.81344D, 108.353704D);
        public static final LatLng DealerShip = new LatLng(22.78288D, 108.333178D);
        public static final LatLng Commpay = new LatLng(22.813432D, 108.368369D);

        /**
         * Sentinel for "no location". Both of its coordinates are Double.MIN_VALUE.
         */
        public static final LatLng InvalidateLocation = new LatLng(Double.MIN_VALUE, Double.MIN_VALUE);
    }

    public static boolean isAvaliableLatLng(@NonNull BDLocation location){
        return isAvaliableLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
    }
    public static boolean isAvaliableLatLng(@NonNull LatLng latLng){
        // Both coordinates must differ from the sentinel. A point that matches it in only one
        // coordinate, such as latitude Double.MIN_VALUE with longitude 108.3, is still reported as
        // unavailable.
        return Position.InvalidateLocation.latitude != latLng.latitude &&
                Position.InvalidateLocation.longitude != latLng.longitude;
    }

    public static void move2DefaultLocation(@NonNull MapView mapView){
        move2DefaultLocation(mapView.getMap());
    }
    public static void move2DefaultLocation(@NonNull BaiduMap map){
        // The default move centres on NanhuShop at zoom 20, which is closer than the 18 used by
        // move2Location.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(Position.NanhuShop).zoom(20f).build()));
    }

    public static void move2Location(@NonNull MapView mapView, @NonNull LatLng latlng){
        // Despite @NonNull, a null argument is checked for and silently ignored rather than
        // raising an error.
        if(null != mapView && null != latlng)
        move2Location(mapView.getMap(), latlng);
    }
    public static void move2Location(@NonNull BaiduMap map, @NonNull LatLng latlng){
        if(null != map && null != latlng)
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom(18f).target(latlng).build()));
    }

    public static void move2ParkInfo(@NonNull MapView mapView, @NonNull LatLng info){
        if(null != mapView && null != info)
            move2ParkInfo(mapView.getMap(), info);
    }

    public static void move2ParkInfo(@NonNull BaiduMap map, @NonNull LatLng info){
        // Unlike the other moves, no zoom is given to the builder, only a target.
        if(null != map && null != info)
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(info).build()));
    }
}
