/*
 * Draws a vehicle's driving track, its start and end markers, and camera moves on a Baidu MapView.
 * It is not itself a View. drawLine turns CarTrackingInfo entries into dataPoints and hands them
 * to addCarTrackPoline, which keeps a single polyline on screen by removing the one held in
 * oldPolyline. showAllIineInCenter reads the dataPoints left by the last drawLine, so it must run
 * after it. clear() empties both the map's overlays and dataPoints.
 */
package com.teldetix.loveshare.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.ScreenUtil;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class DriveLineView{
    private final String TAG="driveLine";
    private MapView mapView=null;
    private BaiduMap mBaiduMap = null;
    /**
     * Taken from the MapView and used for colour and dimension lookups and for inflating marker
     * layouts.
     */
    private Context context=null;
    /**
     * The most recent track, filled by drawLine and read by showAllIineInCenter and
     * addCarTrackPoline2.
     */
    private ArrayList<LatLng> dataPoints=new ArrayList<>();
    private LatLng lastLatLng=null;
    /**
     * The polyline currently drawn, so the next call to addCarTrackPoline can remove it.
     */
    private Polyline oldPolyline=null;

    public DriveLineView(MapView mapView) {
        this.mapView=mapView;
        this.context=mapView.getContext();
        mBaiduMap=mapView.getMap();
    }

    /**
     * 绘制线段
     *
     * @param data
     */
    public void drawLine(List<CarTrackingInfo> data) {
        // A null or empty list leaves both the map and dataPoints unchanged.
        if (data != null&&data.size()>0) {
            dataPoints.clear();
            // Without a scheduler, RxJava runs this subscription on the calling thread. dataPoints
            // is therefore complete before addCarTrackPoline is called.
            Flowable.fromIterable(data).map(new Function<CarTrackingInfo, LatLng>() {
                @Override
                public LatLng apply(CarTrackingInfo carTrackingInfo) throws Exception {
                    return carTrackingInfo.getMapLatLng();
                }
            }).subscribe(new Consumer<LatLng>() {
                @Override
                public void accept(LatLng latLng) throws Exception {
                    dataPoints.add(latLng);
                }
            });
            addCarTrackPoline(dataPoints);
        }
    }

    public void showAllIineInCenter(){
        // Iterates over a copy of dataPoints, collecting latitudes and longitudes separately to
        // find the bounding box of the track.
        if(dataPoints!=null&dataPoints.size()>0){
            List<Double> lattitudes=new ArrayList<>();
            List<Double> longtitudes=new ArrayList<>();
            Flowable.fromIterable(new ArrayList<>(dataPoints)).subscribe(new Consumer<LatLng>() {
                @Override
                public void accept(LatLng latLng) throws Exception {
                    lattitudes.add(latLng.latitude);
                    longtitudes.add(latLng.longitude);
                }
            });
            Double maxLat=Collections.max(lattitudes);
            Double minLat=Collections.min(lattitudes);
            Double maxLong=Collections.max(longtitudes);
            Double minLong=Collections.min(longtitudes);
            // Takes the diagonal of the bounding box from (minLat, maxLong) to (maxLat, minLong).
            // The camera is centred on the box's midpoint.
            double distance=DistanceUtils.getDistance(new LatLng(minLat,maxLong),new LatLng(maxLat,minLong));
            LatLng center=new LatLng((maxLat+minLat)/2,(minLong+maxLong)/2);
            int[] distanceInMeter=new int[]{10,20,50,100,200,500,1000,2000,5000,10000,20000,25000,50000,100000,200000,500000,1000000,2000000};
            // Picks the first threshold strictly above the distance and uses zoom 23 - i. Example:
            // a distance of 1500 gives i = 7 (threshold 2000) and zoom 16. A distance of exactly
            // 10 gives i = 1 and zoom 22. A distance at or above the last threshold leaves the
            // camera unchanged.
            for (int i=0;i<distanceInMeter.length;i++){
                if(distanceInMeter[i]-distance>0){
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(18-i+5).build()));
                    return;
                }
            }
        }
    }
    
    public void addCarTrackPoline(List<LatLng> dataPoints){
        LogUtils.i(TAG,"添加车辆行驶轨迹");
        // The new line is added before the old one is removed, so the map always shows one track
        // line after each call.
        if(dataPoints!=null&&(dataPoints.size()>0)){
            OverlayOptions option1 = new PolylineOptions().color(context.getResources().getColor(R.color.drive_line)).width(ScreenUtil.dip2px(context,6)).points(dataPoints);
            Polyline curPolyline=(Polyline)mBaiduMap.addOverlay(option1);
            if(oldPolyline!=null){
                oldPolyline.remove();
            }
            oldPolyline=curPolyline;
        }
    }

    @Deprecated
    public void addCarTrackPoline2(List<LatLng> newDataPoints){
        LogUtils.i(TAG,"添加车辆行驶轨迹");
        if(newDataPoints!=null&&(newDataPoints.size()>0)){
            List<LatLng> lineLatLngs=new ArrayList<>();
            // Incremental mode. With no earlier points, every new point is drawn. Otherwise it
            // draws only the tail starting at the last previously drawn index. Example: 5 old and
            // 8 new points give subList(4, 8), whose first point joins the earlier segment.
            if(dataPoints.size()==0&newDataPoints.size()>0){
                lineLatLngs.addAll(newDataPoints);
            }else if(newDataPoints.size()>dataPoints.size()){
                lineLatLngs.addAll(newDataPoints.subList(dataPoints.size()-1,newDataPoints.size()));
            }
            if(lineLatLngs.size()>0){
                OverlayOptions option1 = new PolylineOptions().color(context.getResources().getColor(com.teldetix.map.R.color.colorPrimary)).width(ScreenUtil.dip2px(context,2)).points(lineLatLngs);
                mBaiduMap.addOverlay(option1);
            }
            // dataPoints is replaced by the new list, even when nothing was drawn because the new
            // list was not longer.
            dataPoints.clear();
        }else{
            LogUtils.i(TAG,"行驶轨迹数据为空");
        }
        // A null or empty input leaves dataPoints as it was.
        if(newDataPoints!=null){
            dataPoints.addAll(newDataPoints);
        }
    }

    public void addStartEndPoint(LatLng startPoint, LatLng endPoint, long beginTime,long endTime){
        LogUtils.i(TAG,"添加车辆行起止点");
        // Each label is drawn by inflating a layout, measuring it at exactly 84x36 dp, laying it
        // out and drawing it into an ARGB_8888 bitmap of that size, which becomes the marker icon.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.order_time_start, null);
        AppCompatTextView tvTimeStart=v.findViewById(R.id.tvTimeStart);
        tvTimeStart.setText(CSTimeUtils.getTimeString(beginTime));
        int viewWith= ScreenUtil.dip2px(context,84);
        int viewHeight= ScreenUtil.dip2px(context,36);
        v.measure(View.MeasureSpec.makeMeasureSpec(viewWith, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
        Bitmap starttimeBMP = Bitmap.createBitmap(viewWith, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas startTimeCanvas = new Canvas(starttimeBMP);
        v.layout(0,0,viewWith,viewHeight);
        v.draw(startTimeCanvas);
        Bitmap starttimeBMP1 = Bitmap.createBitmap(starttimeBMP);
        // Anchor (0.25, 1) puts the point at the bottom edge of the label, a quarter of the way
        // across, so the label sits above the start point.
        OverlayOptions option0=  new MarkerOptions()
                .position(startPoint)
                .zIndex(19)
                .title("开始时间")
                .icon(BitmapDescriptorFactory.fromBitmap(starttimeBMP1))
                .anchor(0.25f,1)
                .perspective(true);
        mBaiduMap.addOverlay(option0);

        View v1 = mInflater.inflate(R.layout.order_time_end, null);
        AppCompatTextView tvTimeEnd = v1.findViewById(R.id.tvTimeEnd);
        tvTimeEnd.setText(CSTimeUtils.getTimeString(endTime));
        v1.measure(View.MeasureSpec.makeMeasureSpec(viewWith, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
        Bitmap endTimeBMP = Bitmap.createBitmap(viewWith, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas endTimeCanvas = new Canvas(endTimeBMP);
        v1.layout(0,0,viewWith,viewHeight);
        v1.draw(endTimeCanvas);
        Bitmap endTimeBMP1 = Bitmap.createBitmap(endTimeBMP);
        MarkerOptions option1=new MarkerOptions()
                .position(endPoint)
                .zIndex(19)
                .title("结束时间")
                .icon(BitmapDescriptorFactory.fromBitmap(endTimeBMP1))
                .perspective(true);
        // When start and end are exactly equal, the end label is anchored 30% down its height. It
        // then hangs mostly below the point instead of covering the start label.
        if(startPoint.latitude==endPoint.latitude&startPoint.longitude==endPoint.longitude){
            option1.anchor(0.25f,0.3f);
        }else{
            option1.anchor(0.25f,1);
        }
        mBaiduMap.addOverlay(option1);

        // After adding both markers, the camera animates to the start point at zoom 15.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(startPoint)
                .zoom(15)
                .build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    public void clear(){
        // Removes all overlays from the map, including the polyline and the markers.
        mBaiduMap.clear();
        dataPoints.clear();
    }
}
