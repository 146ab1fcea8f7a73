/*
 * Draws one Baidu map marker per parking lot and keeps track of which lot the user has selected
 * and which lot is booked. Each marker's icon is rendered from a layout that shows a count.
 * updateParkingInfoViews rebuilds everything: it clears the overlays and both maps, pushes the
 * list into ParkingInfoLruCache, then adds markers keyed by ParkingInfo.Index. The two maps share
 * that key, and parkingInfoDatas supplies the data when a single marker is redrawn after a click
 * or a booking change. mMapType decides which count is drawn and which fragment callback a click
 * fires; in pay-order mode no markers are drawn.
 */
package com.teldetix.loveshare.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.teldetix.loveshare.common.cache.ParkingInfoLruCache;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.MapUtils;
import com.teldetix.loveshare.common.utils.ScreenUtil;
import com.teldetix.loveshare.ui.fragment.BaiduMapFragment;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class ParkingInfoView implements BaiduMap.OnMarkerClickListener {

    /**
     * Mode values held in mMapType; find mode labels markers with cars left, return mode with
     * spaces left, and pay-order mode yields no marker options.
     */
    public static final int MAP_TYPE_FIND_CAR = 0;
    public static final int MAP_TYPE_RETUREN_CAR = 1;
    public static final int MAP_TYPE_PAY_ORDER = 2;

    /**
     * Bundle keys under which each marker's extra info stores its index and its ParkingInfo, read
     * back in onMarkerClick.
     */
    private final String KEY_INDEX = "key_index";
    private final String KEY_DATA = "key_data";

    int mMapType = MAP_TYPE_FIND_CAR;

    MapView mapView = null;
    /**
     * Index of the last clicked lot, kept across full rebuilds so that lot is redrawn with the
     * selected icon.
     */
    String lastSelectParkIngId = null;
    /**
     * Index of the booked lot as last seen from the fragment's order; in getSelectedOverlayOption
     * the booked icon takes priority over selected and unselected.
     */
    String lastBookParkIndex = null;
    /**
     * Starts true so the first refresh animates markers growing; updateParkingInfoViews resets it
     * to false after every call.
     */
    boolean isRefresh = true;

    HashMap<String, ParkingInfo> parkingInfoDatas = new HashMap<>();
    HashMap<String, Marker> parkingMarkers = new HashMap<>();
    Context context = null;
    LayoutInflater layoutInflater = null;
    BaiduMapFragment baiduMapFragment = null;
    BaiduMap mBaiduMap;

    public ParkingInfoView(@NonNull MapView mapView, BaiduMapFragment baiduMapFragment) {
        this.mapView = mapView;
        this.mBaiduMap = this.mapView.getMap();
        this.context = mapView.getContext();
        this.layoutInflater = LayoutInflater.from(context);
        this.baiduMapFragment = baiduMapFragment;
    }

    /**
     * The refresh runs while the old mode is still set, so in pay-order mode it only repopulates
     * parkingInfoDatas with no markers; after the switch the second pass draws the new labels
     * without animation.
     */
    public void setMapTypeFindCar() {
        ParkingInfoLruCache.autoUpdateParkingInfo();
        if (mMapType != MAP_TYPE_FIND_CAR) {
            // Copies values() because it is a live view of parkingInfoDatas, which
            // updateParkingInfoViews clears before iterating; passing the view directly would
            // iterate an empty list.
            refreshParkingInfoView(new ArrayList<>(values()));
            mMapType = MAP_TYPE_FIND_CAR;
            mBaiduMap.setMyLocationEnabled(true);
            updateParkingInfoViews(new ArrayList<>(values()), false);
        }
    }

    public void setMapTypeReturnCar() {
        ParkingInfoLruCache.autoUpdateParkingInfo();
        if (mMapType != MAP_TYPE_RETUREN_CAR) {
            refreshParkingInfoView(new ArrayList<>(values()));
            mMapType = MAP_TYPE_RETUREN_CAR;
            mBaiduMap.setMyLocationEnabled(false);
            updateParkingInfoViews(new ArrayList<>(values()), false);
        }
    }

    /**
     * Unlike the other mode setters, the stored data and the parkingMarkers entries are kept, and
     * only the markers are taken off the map.
     */
    public void setMapTypePayOrder() {
        if (mMapType != MAP_TYPE_PAY_ORDER) {
            mMapType = MAP_TYPE_PAY_ORDER;
            Flowable.fromIterable(new ArrayList<>(parkingMarkers.values())).subscribe(
                    new Consumer<Marker>() {
                        @Override
                        public void accept(Marker marker) throws Exception {
                            marker.remove();
                        }
                    });
        }
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public void refreshParkingInfoView(List<ParkingInfo> data) {
        updateParkingInfoViews(data, isRefresh);
    }

    /**
     * Full rebuild; mBaiduMap.clear() removes every overlay, so markers drawn earlier are
     * discarded before the new set is added.
     */
    public void updateParkingInfoViews(@NonNull List<ParkingInfo> data, boolean isAnimator) {
        if (data != null) {
            parkingInfoDatas.clear();
            parkingMarkers.clear();
            mBaiduMap.clear();
            ParkingInfoLruCache.addAll(data);
            Flowable.fromIterable(data).subscribe(new Consumer<ParkingInfo>() {
                @Override
                public void accept(ParkingInfo item) throws Exception {
                    parkingInfoDatas.put(item.Index, item);
                    // Selection survives the rebuild by matching each Index against
                    // lastSelectParkIngId.
                    OverlayOptions option = getSelectedOverlayOption(item, item.Index, item.Index.equals(lastSelectParkIngId), isAnimator);
                    if (option != null) {
                        Marker marker = (Marker) (mBaiduMap.addOverlay(option));
                        parkingMarkers.put(item.Index, marker);
                    }
                }
            });
        }
        // Runs even when data is null, so any refresh turns animation off and re-registers the
        // click listener.
        isRefresh = false;
        mBaiduMap.setOnMarkerClickListener(this);
    }

    public void refreshParkingInfoView() {
        refreshParkingInfoView(new ArrayList<ParkingInfo>(values()));
    }

    /**
     * Syncs the booked icon with the fragment's order, comparing the booked Index with
     * lastBookParkIndex; it does nothing when both are empty or they are equal.
     */
    public void updateBookParkingInfoView() {
        String bookIndex = null;
        OrderInfo orderInfo = baiduMapFragment.getOrderInfo();
        if (orderInfo != null) {
            ParkingInfo parkingInfo = orderInfo.getParkingInfo();
            if (parkingInfo != null) {
                bookIndex = parkingInfo.Index;
            }
        }
        // Handles a booking appearing or disappearing; for example, old "A" and new empty redraws
        // A, while old empty and new "B" draws B as booked.
        if (TextUtils.isEmpty(bookIndex) || TextUtils.isEmpty(lastBookParkIndex)) {
            if (!TextUtils.isEmpty(lastBookParkIndex)) {
                String lastIndex = lastBookParkIndex;
                // Cleared before the redraw so that getSelectedOverlayOption no longer treats this
                // index as booked and picks the selected or unselected icon.
                lastBookParkIndex = null;
                OverlayOptions option = getSelectedOverlayOption(parkingInfoDatas.get(lastIndex), lastIndex, lastIndex.equals(lastSelectParkIngId), isRefresh);
                Marker marker = (Marker) (mBaiduMap.addOverlay(option));
                parkingMarkers.put(lastIndex, marker);
            }
            if (!TextUtils.isEmpty(bookIndex)) {
                lastBookParkIndex = bookIndex;
                OverlayOptions option = getSelectedOverlayOption(parkingInfoDatas.get(bookIndex), bookIndex, true, isRefresh);
                Marker marker = (Marker) (mBaiduMap.addOverlay(option));
                parkingMarkers.put(bookIndex, marker);
            }
        } else if (!bookIndex.equals(lastBookParkIndex)) {
            String lastIndex = lastBookParkIndex;
            lastBookParkIndex = bookIndex;
            OverlayOptions option = getSelectedOverlayOption(parkingInfoDatas.get(lastIndex), lastIndex, lastIndex.equals(lastSelectParkIngId), isRefresh);
            Marker marker = (Marker) (mBaiduMap.addOverlay(option));
            parkingMarkers.put(lastIndex, marker);
            option = getSelectedOverlayOption(parkingInfoDatas.get(bookIndex), bookIndex, true, isRefresh);
            marker = (Marker) (mBaiduMap.addOverlay(option));
            parkingMarkers.put(bookIndex, marker);
        }
    }

    /**
     * Reads the lot from the marker's Bundle; on a new selection it redraws the previous lot
     * unselected and the clicked lot selected, both without animation. It then notifies the
     * fragment for the current mode and moves the camera, returning true to consume the click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null) {
            return false;
        }
        Bundle bundle = marker.getExtraInfo();
        ParkingInfo parkingInfo = bundle.getParcelable(KEY_DATA);
        String index = bundle.getString(KEY_INDEX);
        if (!TextUtils.isEmpty(index) && !index.equals(lastSelectParkIngId)) {
            if (!TextUtils.isEmpty(lastSelectParkIngId)) {
                Marker lastMk = parkingMarkers.get(lastSelectParkIngId);
                if (lastMk != null) {
                    lastMk.remove();
                }
                OverlayOptions option = getSelectedOverlayOption(parkingInfoDatas.get(lastSelectParkIngId), lastSelectParkIngId, false, false);
                lastMk = (Marker) (mBaiduMap.addOverlay(option));
                parkingMarkers.put(lastSelectParkIngId, lastMk);
            }
            Marker mk = parkingMarkers.get(index);
            if (mk != null) {
                mk.remove();
            }
            OverlayOptions option = getSelectedOverlayOption(parkingInfo, index, true, false);
            mk = (Marker) (mBaiduMap.addOverlay(option));
            parkingMarkers.put(index, mk);
            lastSelectParkIngId = index;
        }
        // Runs on every click, including a repeat click on the already selected marker, where the
        // redraw above is skipped.
        switch (mMapType) {
            case MAP_TYPE_FIND_CAR:
                baiduMapFragment.findcar(parkingInfo);
                break;
            case MAP_TYPE_RETUREN_CAR:
                baiduMapFragment.retrunCar(baiduMapFragment.getOrderInfo(), parkingInfo);
                break;
            default:
                break;
        }
        MapUtils.move2ParkInfo(mBaiduMap, parkingInfo.getMapLatLng());

        return true;
    }

    /**
     * 获取表面覆盖物
     */
    private MarkerOptions
    getSelectedOverlayOption(@NonNull ParkingInfo parkInfo, @NonNull String parkIndex, boolean isSelected, boolean isAnimator) {

        // If the index is absent from parkingInfoDatas, null comes back, which addOverlay ignores.
        if (parkInfo == null || TextUtils.isEmpty(parkIndex)) {
            return null;
        }

        // Removes any existing marker for this index from the map and from tracking, so each index
        // has at most one marker; callers put the new one back. This happens before the mode
        // check, so in pay-order mode the marker is removed and null is returned.
        Marker preMk = parkingMarkers.remove(parkIndex);
        if (preMk != null) {
            preMk.remove();
        }

        //生成一个Bundle，作为marker的附加信息
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, parkInfo);
        bundle.putString(KEY_INDEX, parkIndex);
        //借助布局生成一个marker点
        View pinview = layoutInflater.inflate(R.layout.item_baidumap_point, null);
        AppCompatTextView tvCount = pinview.findViewById(R.id.tvCount);
        AppCompatImageView ivImg = pinview.findViewById(R.id.ivImg);

        //marker 点的前景图
        int imgid = 0;
        // Compares parkInfo.Index rather than parkIndex, so the booked icon depends on the data
        // object's own index.
        if (parkInfo.Index.equals(lastBookParkIndex)) {
            imgid = R.drawable.ic_carpartion_book;    // 预定车位
        } else {
            imgid = isSelected ? R.drawable.ic_carpartion_select : R.drawable.ic_carpartion_unselect;
        }

        // The label differs by mode; any other mode returns no options, so no marker is added.
        switch (mMapType) {
            case MAP_TYPE_FIND_CAR:
                //设置marker 点上的文字
                tvCount.setText(String.valueOf(parkInfo.getLeftCar()));
                break;
            case MAP_TYPE_RETUREN_CAR:
                //设置marker 点上的文字
                tvCount.setText(String.valueOf(parkInfo.getLeftParking()));
                break;
            default:
                return null;
        }

        ivImg.setImageResource(imgid);

        // Renders the layout offscreen into a 40dp square bitmap; measure and layout with exact
        // sizes are needed first, because an unmeasured view has zero size and draws nothing.
        int width = ScreenUtil.dip2px(context, 40);
        int height = ScreenUtil.dip2px(context, 40);
        pinview.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pinview.layout(0, 0, width, height);
        pinview.draw(canvas);

        bitmap = Bitmap.createBitmap(bitmap);
        //构建Marker图标

        MarkerOptions options = new MarkerOptions()
                .position(parkInfo.getMapLatLng())
                .zIndex(19)
                .title(parkInfo.Name)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .extraInfo(bundle)
                .title(String.valueOf(parkInfo.TotalSpaces - parkInfo.AvailableCount))
                .perspective(true);

        // The grow animation is applied only for animated rebuilds; clicks and booking updates
        // pass false or the current isRefresh.
        if (isAnimator) {
            return options.animateType(MarkerOptions.MarkerAnimateType.grow);
        }
        return options;

    }


    /**
     * Empties only the tracking maps; overlays stay on the map, and the selected and booked
     * indexes are kept.
     */
    public void clear() {
        parkingMarkers.clear();
        parkingInfoDatas.clear();
    }

    /**
     * Live view backed by parkingInfoDatas; callers copy it before any rebuild clears the map.
     */
    public Collection<ParkingInfo> values() {
        return parkingInfoDatas.values();
    }

    public int getMapType() {
        return mMapType;
    }
}
