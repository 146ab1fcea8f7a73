/*
 * Shows one trip's details from an OrderInfo passed as an intent extra: mileage, plate, cost, rent
 * time and start and end times, plus the car's recorded route on a Baidu map that is built at
 * runtime. Callers open it through viewOrderDetail, and onCreate reads the extra, builds the map
 * and fills the text fields. Each onResume asks CarLogic.trackCar for the route of the order's
 * Index. The route arrives later as a TrackCarMsg on the main thread, and onTrackCarMsg draws
 * either a line or a single point and fits the map around it.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.teldetix.loveshare.common.eventbusmsg.TrackCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.MapUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.ui.view.DriveLineView;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    /**
     * Extra key written by viewOrderDetail and read in onCreate; both must use the same key or the
     * order is not found.
     */
    private static final String KEY_ORDERINFO = "key_orderinfo";
    /**
     * Puts the order into the intent as a Parcelable extra and starts the screen from the caller's
     * context.
     */
    public static void viewOrderDetail(@NonNull Context context, @NonNull OrderInfo orderInfo){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(KEY_ORDERINFO, orderInfo);
        context.startActivity(intent);
    }

    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;

    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;

    @ViewInject(R.id.tvMoney)
    AppCompatTextView tvMoney;

    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    @ViewInject(R.id.tvDate)
    AppCompatTextView tvDate;

    @ViewInject(R.id.tvTimeStart)
    AppCompatTextView tvTimeStart;

    @ViewInject(R.id.tvTimeEnd)
    AppCompatTextView tvTimeEnd;

    @ViewInject(R.id.tvTrackTips)
    AppCompatTextView tvTrackTips;

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.fMapView)
    FrameLayout fMapView;

    /**
     * The order on show; it stays null when the extra is missing or the user is not logged in, and
     * onResume checks this before asking for the route.
     */
    OrderInfo mOrderInfo = null;
    MapView mapView;
    /**
     * Draws the route and the start and end markers onto mapView; it is created right after the
     * map in onCreate.
     */
    DriveLineView driveLineView = null;
    boolean isFirstIn = true;//是否是界面第一次显示
    private final static String TAG = "order_detail";

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup runs only for a logged-in user; otherwise no views are injected and mapView stays
        // null.
        if(isLogin()){
            x.view().inject(this);
            setupActionBar(toolbar, "行程详情");
            mOrderInfo = getIntent().getParcelableExtra(KEY_ORDERINFO);
            LogUtils.d(TAG, String.format("行程信息：%1$s", new Gson().toJson(mOrderInfo)));

            // The map is created in code with zoom controls off, then added to the fMapView
            // container so it fills it in both directions.
            BaiduMapOptions options = new BaiduMapOptions();
            options.zoomControlsEnabled(false);

            mapView = new MapView(this, options);
            fMapView.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // DriveLineView wraps the map instance, so it must be created after mapView.
            driveLineView = new DriveLineView(mapView);

            // initView reads mOrderInfo fields directly, so it relies on the extra having been
            // found.
            initView();
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The camera moves to the default location only on the first onStart, so a later return to
        // the screen keeps the view already fitted to the route.
        if(isFirstIn){
            MapUtils.move2DefaultLocation(mapView);
            isFirstIn = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the screen's lifecycle: resumed here, paused and destroyed below.
        if(mapView!=null){
            mapView.onResume();
        }
        // The route is requested on every resume, so coming back to the screen fetches it again;
        // the answer comes later through onTrackCarMsg, not as a return value.
        if(mOrderInfo!=null){
            LogUtils.i(TAG, "获取行程轨迹数据");
            CarLogic.trackCar(mOrderInfo.Index, null, null);
        }else {
            LogUtils.i(TAG, "行程信息为空");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView!=null){
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    private void initView(){
        // Mileage is shown with one decimal, e.g. 12.345 becomes "12.3"; cost uses two, e.g. 8.5
        // becomes "8.50 元".
        tvDistance.setText(String.format("%1$.1f", mOrderInfo.DrivingMileage));
        tvCardNum.setText(String.format("车牌：%1$s", mOrderInfo.CarNum));
        tvMoney.setText(String.format("%1$.2f 元", mOrderInfo.Cost));
        tvTime.setText(FareRullerUtils.getRentTimeString(mOrderInfo));
        tvDate.setText(CSTimeUtils.getDateString(mOrderInfo.getStartDate()));

        tvTimeStart.setText(CSTimeUtils.getDateTimeString(mOrderInfo.getStartDate()));
        tvTimeEnd.setText(CSTimeUtils.getDateTimeString(mOrderInfo.getEndDate()));
    }

    /**
     * Delivered on the main thread, so views and the map can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackCarMsg(TrackCarMsg msg){
        if(msg.isSuccess){
            LogUtils.i(TAG, "获取行程轨迹成功");
            List<CarTrackingInfo> infos = msg.mDatas;
            if(infos != null && infos.size() > 0){
                // With two or more points a line is drawn, and the first and last points become
                // the start and end markers.
                if(infos.size() >= 2){
                    driveLineView.drawLine(infos);

                    LatLng start = infos.get(0).getMapLatLng();
                    LatLng end = infos.get(infos.size()-1).getMapLatLng();
                    driveLineView.addStartEndPoint(start, end, mOrderInfo.getStartDate(), mOrderInfo.getEndDate());
                }else {
                    // A single point cannot form a line, so the map moves to it and it is marked
                    // as both start and end.
                    CarTrackingInfo single = infos.get(0);
                    MapUtils.move2Location(mapView, single.getMapLatLng());
                    driveLineView.addStartEndPoint(
                            single.getMapLatLng(), single.getMapLatLng(),
                            mOrderInfo.getStartDate(), mOrderInfo.getEndDate());
                }

                // Fits the map around what was drawn, then hides the empty-route tip.
                driveLineView.showAllIineInCenter();
                tvTrackTips.setVisibility(View.GONE);
            }else{
                LogUtils.i(TAG, "行程轨迹数据为空.");
                // A successful but empty reply shows the tip; a failed request only logs and
                // leaves the tip as it was.
                tvTrackTips.setVisibility(View.VISIBLE);
            }
        }else {
            LogUtils.i(TAG, "获取行程轨迹数据失败");

        }
    }
}
