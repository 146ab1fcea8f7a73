/*
 * Base for motorcycle-sharing fragments. It forwards the wait-indicator and return-success calls
 * to the hosting MotoShareActivity and reads the current position from the BaiduMapFragment set as
 * its target fragment. The host reference is captured once in onCreate, and each forwarding method
 * skips the call when that reference is null. When no map fragment is set, location lookups fall
 * back to a fresh BDLocation, and getCurLatLng builds its LatLng from whatever coordinates that
 * object holds.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;

/**
 * 摩托车Fragment
 *
 */
@Deprecated
public abstract class MotocarFragment extends BaseFragment {
    MotoShareActivity activity = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is a MotoShareActivity; any other host makes this line throw
        // ClassCastException.
        activity = (MotoShareActivity) getActivity();
    }

    @Override
    public void showUserWaite() {
        if (activity != null) {
            activity.showUserWaite();
        }
    }

    @Override
    public void hiddenUserWaite() {
        if (activity != null) {
            activity.hiddenUserWaite();
        }
    }

    public void onReturnSuccess() {
        if (activity != null) {
            activity.onReturnSuccess();
        }
    }

    /**
     * 地图Fragment
     */
    public BaiduMapFragment getBaiduMapFragment() {
        return (BaiduMapFragment) getTargetFragment();
    }

    /**
     * 获取当前定位
     */
    public BDLocation getBDLocation() {
        BaiduMapFragment fragment = getBaiduMapFragment();
        if (fragment != null) {
            return fragment.getBDLocation();
        }
        return new BDLocation();
    }

    /**
     * 获取当前定位
     */
    public LatLng getCurLatLng() {
        BDLocation location = getBDLocation();
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * 计算两点间步行时间
     */
    public String getWalkTime(LatLng first, LatLng second) {
        return DistanceUtils.getWalkTime(first, second);
    }
}
