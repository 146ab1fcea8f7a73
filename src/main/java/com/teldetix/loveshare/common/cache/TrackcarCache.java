/*
 * Loads a car's track points for one order by posting the order's Index to the track-car endpoint,
 * keeps the returned list per Index in a static LruCache, and reverse-geocodes the last point. The
 * geocoded address is then pushed into OrderInfoStateCache and CarInfoLruCache. The HTTP reply and
 * the geocode answer both arrive asynchronously, so getOrderTrack returns null for an order until
 * a load with a non-empty result has finished.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.util.LruCache;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.model.request.TrackCarRequestInfo;
import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;

import java.util.List;

@Deprecated
public class TrackcarCache {
    /**
     * Keyed by order Index and capped at 1024 entries, with the least recently used track dropped
     * first.
     */
    static LruCache<String, List<CarTrackingInfo>> orderInfoTrackCar = new LruCache<>(1024);

    public static void loadOrderTrack(@NonNull final OrderInfo orderInfo) {
        XUtils.Post(HttpURL.Car.TrackCar,
                new TrackCarRequestInfo(orderInfo.Index, null, null),
                new ArrayResultCallback<CarTrackingInfo>(CarTrackingInfo.class) {
                    @Override
                    public void onArraySuccess(Result<List<CarTrackingInfo>> result) {
                        // A failed call, a null list or an empty one leaves any earlier cached
                        // track untouched and skips geocoding, which also keeps the get(size - 1)
                        // below off an empty list.
                        if (result.IsSuccess && result.result != null && result.result.size() > 0) {
                            orderInfoTrackCar.put(orderInfo.Index, result.result);
                            // The final element is the one resolved to an address; with three
                            // points, index 2 is used.
                            CarTrackingInfo trackingInfo = result.result.get(result.result.size() - 1);
                            resoveEmergenceReturnCarAddress(orderInfo, trackingInfo.getMapLatLng());
                        }
                    }

                    // This only delegates to the base callback, so a network error neither clears
                    // nor retries the cached track.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }
                });
    }

    public static List<CarTrackingInfo> getOrderTrack(@NonNull OrderInfo orderInfo) {
        return orderInfoTrackCar.get(orderInfo.Index);
    }

    /**
     * A new GeoCoder is made per call and destroyed once it answers; the address arrives
     * asynchronously and is written to both caches only when the search has no error.
     */
    private static void resoveEmergenceReturnCarAddress(final OrderInfo orderInfo, LatLng mapLatLng) {
        final GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // Left empty because only reverseGeoCode is requested below.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    OrderInfoStateCache.setReturnCarAddress(orderInfo.Index, reverseGeoCodeResult.getAddress());
                    CarInfoLruCache.setCarTrackInfoLocation(orderInfo, reverseGeoCodeResult.getAddress());
                }
                mSearch.destroy();
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(mapLatLng);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }

}
