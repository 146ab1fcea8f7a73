/*
 * Hosts a Baidu map and uses it to track the user's position and compass heading, and chooses
 * which panel fills R.id.operate from the user's unfinished order. onCreateView builds the map and
 * the location client. Each onResume asks for the unfinished order, starts a five-second polling
 * task, draws the cached parking lots and restarts location. The annotated EventBus handlers run
 * on the main thread and update the shared fields orderInfo, parkingInfo and lastCarLatLng. They
 * then swap child fragments by tag. onReceiveLocation stops the location client after the first
 * usable fix, so each later fix needs an explicit restart.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.google.gson.Gson;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.cache.ParkCarUtils;
import com.teldetix.loveshare.common.cache.ParkingInfoLruCache;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.ParkingInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.TrackCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.MapUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.teldetix.loveshare.ui.dialogfragment.MotocarOperateFragment;
import com.teldetix.loveshare.ui.view.DriveLineView;
import com.teldetix.loveshare.ui.view.ParkingInfoView;
import com.velmerix.slmall.userapp.android.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 地图界面
 */
@Deprecated
@ContentView(R.layout.fragment_baidu_map)
public class BaiduMapFragment extends MotocarFragment implements SensorEventListener, BDLocationListener,CarrentalFragment.OnOrderCarlistner {

    /**
     * Tags under which the panels are added to R.id.operate. The handlers look a tag up to decide
     * between updating the panel already shown and replacing it with a new one.
     */
    private final String FRAGMENT_TAG_BOOKING = "bookcar";//预定
    private final String FRAGMENT_TAG_CARUSE = "caruse";//使用中
    private final String FRAGMENT_TAG_PAYORDER = "payOrder";//支付订单
    private final String FRAGMENT_TAG_PREORDER = "preOrder";//预约订单
    private final String FRAGMENT_TAG_DEPOSIT = "isDepositFinish";
    private final String FRAGMENT_TAG_LOGIN = "login";//登录
    private final String FRAGMENT_TAG_RNA= "rna";
    /**
     * onCreateView replaces this with a MapView built in code with zoom controls turned off. That
     * instance is returned as the fragment's root view.
     */
    @ViewInject(R.id.mapView)
    MapView mMapView;
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    BitmapDescriptor mCurrentMarker;
    private MyLocationData locData;
    /**
     * Previous orientation reading, compared with each new one in onSensorChanged.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Latest coordinates, reused by onSensorChanged so that a heading-only update keeps the marker
     * in place. Both stay 0.0 until the first fix.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private ParkingInfoView parkInfoView;
    private DriveLineView driveLineView;

    private SensorManager mSensorManager;
    ParkingInfo parkingInfo = null;

    private String TAG = "Map";
    /**
     * Makes onStart move the map to the default location only the first time the fragment starts.
     */
    private boolean isFirstIn = true;
    /**
     * Order-list type sent with getUnpayOrderList. onOrderInfoListMsg only acts on a reply whose
     * msgType equals this value.
     */
    int ORDER_TYPE_UNPAY = 8;

    /**
     * First order from the latest order-list reply, or null until one arrives. onTrackCarMsg reads
     * its Index to store the car position.
     */
    OrderInfo orderInfo = null;

    LayoutInflater layoutInflater = null;

    /**
     * Last fix that passed the checks in onReceiveLocation. nav refuses to open navigation while
     * this is null and the NavInfo has no start point.
     */
    private BDLocation mLocation;

    public BaiduMapFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps run in a fixed order: the MapView must exist before initBDLocationClient calls
        // getMap, and mLocClient must exist before refreshMylocation starts it.
        BaiduMapOptions bdoptions = new BaiduMapOptions();
        bdoptions.zoomControlsEnabled(false);

        mMapView = new MapView(getContext(), bdoptions);

        layoutInflater = LayoutInflater.from(getContext());

        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        initBDLocationClient();
        refreshMylocation();
        // The parking-lot view and the route view both draw onto the same map instance.
        parkInfoView = new ParkingInfoView(mMapView, this);
        driveLineView = new DriveLineView(mMapView);

        mMapView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return mMapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, so the flag keeps later starts
        // from resetting the map the user has panned.
        if (isFirstIn) {
            MapUtils.move2DefaultLocation(mMapView);
            isFirstIn = false;
        }
    }

    /**
     * Enables the my-location layer and builds a client that reports fixes to onReceiveLocation.
     * The client does not start here; refreshMylocation and onResume start it.
     */
    private void initBDLocationClient() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(getContext());

        //注册位置监听
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests bd09ll latitude/longitude so that fixes line up with the Baidu map's
        // coordinates.
        option.setCoorType("bd09ll");
        //可选，是否需要地址信息，默认为不需要，即参数为false
        option.setIsNeedAddress(true);

        // Asks for a fix every 1000 ms. Scanning continues only until onReceiveLocation accepts a
        // fix and stops the client.
        option.setScanSpan(1000);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                mCurrentMode, true, mCurrentMarker));
        mLocClient.setLocOption(option);

        //通过百度导航支持web导航
        BaiduMapRoutePlan.setSupportWebRoute(true);
    }

    @Override
    public BDLocation getBDLocation() {
        return mLocation ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the order once right away. The CheckOrderTask posted below checks again on its
        // first run and then repeats every 5 seconds.
        checkUnpayOrder();
        mMapView.onResume();
        // Orientation readings at UI rate feed onSensorChanged. onPause unregisters them.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);

        mMapView.post(new CheckOrderTask(this, mMapView));

        //显示停车场列表
        parkInfoView.updateParkingInfoViews(ParkingInfoLruCache.getAllParkingInfo(), false);
        ParkingInfoLruCache.autoUpdateParkingInfo();

        if (!isLogin()) {
            parkInfoView.setMapTypeFindCar();
        }

        // If the current order counts as paid, the map returns to find-car mode and the activity
        // shows its default view.
        if (OrderInfoStateCache.isOrderPay(orderInfo)) {
            defaultViews();
            parkInfoView.setMapTypeFindCar();
        }

        // Restarted on every resume, because onReceiveLocation stops the client after an accepted
        // fix.
        mLocClient.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(this);
        // 退出时停止定位
        mLocClient.stop();
    }

    /**
     * Last car position the map was centred on, used to skip recentring when the car has not
     * moved.
     */
    private LatLng lastCarLatLng = null; //车辆最后一点地图位置

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackCarMsg(TrackCarMsg msg) {
        if (msg.isSuccess) {
            LogUtils.i(TAG, "获取轨迹数据成功");
            LogUtils.d(TAG, new Gson().toJson(msg));
            //保存行程的所有行程轨迹点，并且显示出行驶路线
            List<CarTrackingInfo> mDatas = msg.mDatas;
            if (mDatas != null && mDatas.size() > 0) {
                //控制界面的车辆的图标和行程路线
                if (mDatas.size() >= 2) {
                    driveLineView.drawLine(mDatas);
                }

                //控制车辆在地图上的位置
                LatLng mapLatLng = mDatas.get(mDatas.size() - 1).getMapLatLng();
                //保存车辆的位置
                DistanceUtils.setCarLatLng(orderInfo.Index, mapLatLng);

                // The first point recentres the map. After that, a message that repeats the same
                // coordinates leaves the map wherever the user has panned it.
                if (lastCarLatLng == null) {
                    moveMap(mapLatLng);
                    lastCarLatLng = mapLatLng;
                } else if (
                        lastCarLatLng.longitude != mapLatLng.longitude
                                || lastCarLatLng.latitude != mapLatLng.latitude) {
                    lastCarLatLng = mapLatLng;
                    moveMap(mapLatLng);
                }
            }
        } else {
            LogUtils.i(TAG, "获取轨迹数据失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时销毁定位当前用户地址信息服务
        mLocClient.unRegisterLocationListener(this);
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);

        //在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        //清除当前停车场信息视图
        parkInfoView.clear();
        //清除驾驶线路视图
        driveLineView.clear();
        mMapView = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[SensorManager.DATA_X];
        if (Math.abs(x - lastX) > 1.0) {
            // The heading is truncated to whole degrees. The stored coordinates keep the marker's
            // position unchanged.
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    /**
     * 移动到指定位置
     */
    public void moveMap(LatLng lng) {
        // Moves the map through MapUtils.move2Location.
        MapUtils.move2Location(mBaiduMap, lng);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location, or a call after onDestroy has cleared mMapView, is ignored.
        if (location == null || mMapView == null) {
            return;
        }
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
        // The fix radius, in meters, serves as accuracy both here and for later heading-only
        // updates.
        mCurrentAccracy = location.getRadius();
        locData = new MyLocationData.Builder().accuracy(location.getRadius())//精确度，以米为单位
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(mCurrentDirection).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);


        MapStatus.Builder builder = new MapStatus.Builder();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Prepares a status centred on the fix at zoom 15.
        builder.target(latLng).zoom(15.0f);
        MapStatus mapStatus = builder.build();

        // 地图类型2（还车）时不移动地图
        if (MapUtils.isAvaliableLatLng(location) && parkInfoView.getMapType() != ParkingInfoView.MAP_TYPE_PAY_ORDER) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            mLocation = location;

            DistanceUtils.setMyLatLng(location);
            mLocClient.stop();
        }
    }

    /**
     * Sends the request only when the user is logged in. The reply arrives as an OrderInfoListMsg
     * tagged with ORDER_TYPE_UNPAY.
     */
    public void checkUnpayOrder() {
        LogUtils.i(TAG, "准备获取最新未完成行程状态");
        if (isLogin()) { //在线时判断是否支付
            LogUtils.i(TAG, "已登录，开始获取 服务中与待支付 行程状态");
            OrderLogic.getUnpayOrderList(ORDER_TYPE_UNPAY,1);
        } else {
            LogUtils.i(TAG, "未登录，取消获取 服务中与待支付 行程状态");
        }
    }

    /**
     * 此方法，只在登录的情况下有用
     * 查看并获取当前正在服务中的行程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfoListMsg(OrderInfoListMsg msg) {
        // A failed reply, or one with a different msgType, goes to the else branch at the end and
        // resets the panel to the default view.
        if (msg.isSuccess && msg.msgType == ORDER_TYPE_UNPAY) {
            LogUtils.i(TAG, "获取 服务中与待支付 行程成功");
            LogUtils.d(TAG, new Gson().toJson(msg));
            //显示预定停车场
            parkInfoView.updateBookParkingInfoView();
            //判断是否有账单
            if (msg.mDatas != null && msg.mDatas.size() > 0) {
                // Only the first order in the list decides which panel is shown.
                orderInfo = msg.mDatas.get(0);
                OrderStatus status = OrderStatus.parse(orderInfo.Status);
                switch (status) {
                    // InService and InReturn share one path: subscribe to the car's track, show or
                    // refresh the car-in-use panel, and put the map in return-car mode.
                    case InService://行程开始
                    case InReturn://还车中
                        //地址订阅
                        CarLogic.trackCar(orderInfo.Index, null, null);
                        //显示用户正在使用中的车辆
                        LogUtils.i(TAG, String.format("用车中，该车%1$s订车位", orderInfo.isOrderParkingAvaliable() ? "已" : "未"));

                        // An existing panel is refreshed in place, so the polling every 5 seconds
                        // does not rebuild it each time.
                        CaruseFragment fragment = (CaruseFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_CARUSE);
                        if (fragment == null) {
                            CaruseFragment cfragment = CaruseFragment.newInstance(orderInfo, this);
                            getFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.operate, cfragment, FRAGMENT_TAG_CARUSE)
                                    .commit();

                        } else {
                            //刷新视图
                            fragment.refreshCarUseView(orderInfo);
                        }

                        //显示用户等待中的停车场
                        parkInfoView.setMapTypeReturnCar();
                        break;
                    // Keeps tracking the car, shows or updates the payment panel, and puts the map
                    // in pay-order mode, which also stops onReceiveLocation from moving the map.
                    case InPayment://用车结束，等待支付
                        //地址订阅
                        CarLogic.trackCar(orderInfo.Index, null, null);
                        LogUtils.i(TAG, String.format("用车结束，等待用户支付"));
                        PayFareFragment payFareFragment = (PayFareFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_PAYORDER);
                        if (payFareFragment == null) {
                            PayFareFragment cfragment = PayFareFragment.newInstance(orderInfo);
                            getFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.operate, cfragment, FRAGMENT_TAG_PAYORDER)
                                    .commit();
                        } else {
                            payFareFragment.updateView(orderInfo);
                        }
                        //显示用户支付订单View
                        parkInfoView.setMapTypePayOrder();
                        break;
                    case PreOrder://预定成功
                        //判断预定是否有效，有效则显示预定视图，无效则显示默认视图
                        if (FareRullerUtils.isPreCarAvaliable(orderInfo)) {
                            LogUtils.i(TAG, String.format("用户预约有效"));
                            CarPreFragment carPreFragment = (CarPreFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREORDER);
                            if (carPreFragment == null) {
                                //显示预定帐单
                                carPreFragment = CarPreFragment.newInstance(orderInfo, this);
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.operate, carPreFragment, FRAGMENT_TAG_PREORDER)
                                        .commit();
                            } else {
                                carPreFragment.updateView(orderInfo);
                            }
                        } else {
                            LogUtils.i(TAG, String.format("用户预约失效"));
                            viewMapOperate();
                        }
                        break;
                    default:
                        // Any other status is logged and gets the default view.
                        LogUtils.i(TAG, String.format("未处理的行程状态:%1$s", status));
                        viewMapOperate();
                        break;

                }

            } else {
                // No unfinished order: reset to the default view. Any booking panel still attached
                // is then removed in its own transaction.
                LogUtils.i(TAG, String.format("没有 服务中与待支付 的行程"));
                //显示默认视图，其余的视图全部移除
                viewMapOperate();
                //判断如果是预约的，就移除预约订单视图
                FragmentManager fm = getFragmentManager();
                Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG_PREORDER);
                if (fragment != null) {
                    //如果有预约，就移除预约订单view
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } else {
            LogUtils.i(TAG, "获取 服务中与待支付 行程失败");
            //显示默认视图，其余的视图全部移除
            viewMapOperate();
            return;
        }
    }


    /**
     * 显示地图视图
     */
    private void viewMapOperate() {
        // Builds one transaction. Each car-in-use, payment or booking panel that is found replaces
        // the content of R.id.operate with the same default panel. If none is found, the committed
        // transaction is empty.
        parkInfoView.setMapTypeFindCar();
        //移除所有的操作视图，并且显示MotocarOperateFragment默认控制视图
        MotocarOperateFragment defaultFragment = new MotocarOperateFragment();
        // Sets this fragment as the default panel's target.
        defaultFragment.setTargetFragment(this, 0);
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Fragment fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG_CARUSE);
        if (fragment != null) {
            transaction.replace(R.id.operate, defaultFragment);
            LogUtils.d(TAG, "切换默认视图，移除使用中车辆视图。");
        }

        fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG_PAYORDER);
        if (fragment != null) {
            transaction.replace(R.id.operate, defaultFragment);
            LogUtils.d(TAG, "切换默认视图，移除支付视图。");
        }

        fragment = getFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREORDER);
        if (fragment != null) {
            transaction.replace(R.id.operate, defaultFragment);
            LogUtils.d(TAG, "切换默认视图，移除车辆预订视图。");
        }

        // Allowing state loss keeps a commit made after the activity saved its state from
        // throwing.
        transaction.commitAllowingStateLoss();
    }

    private void defaultViews() {
        // Requires the host activity to be a MotoShareActivity, because of the cast on the next
        // line.
        parkInfoView.setMapTypeFindCar();
        ((MotoShareActivity) getActivity()).viewDefault();
    }


    /**
     * 刷新停车场
     */
    public void refreshCarpartion() {
        // Marks the parking view as refreshing, then forces a reload of the lot data.
        LogUtils.i(TAG, "刷新附近停车场数据");
        parkInfoView.setRefresh(true);
        ParkingInfoLruCache.forceLoadParkingInfo();
    }

    /**
     * 获取所有的停车场数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParkingInfoMsg(ParkingInfoListMsg msg) {

        // On a failed or missing reply, the lots are redrawn from the cache.
        if (msg == null || !msg.isSuccess) {
            //获取错误，从缓存中获取所有的停车场数据
            updateParkingInfoView(ParkingInfoLruCache.getAllParkingInfo());
            LogUtils.i(TAG, "获取所有停车场信息失败");
            return;
        }
        LogUtils.i(TAG, "获取所有停车场信息成功");
        LogUtils.d(TAG, new Gson().toJson(msg));
        updateParkingInfoView(msg.mDatas);
    }

    /**
     * 更新停车场数据
     */
    private void updateParkingInfoView(List<ParkingInfo> list) {
        // Hands the list to the parking-lot view for redrawing.
        parkInfoView.refreshParkingInfoView(list);
    }

    /**
     * 定位当前位置
     */
    public void refreshMylocation() {
        // Starts the location client again, so the next accepted fix recentres the map.
        LogUtils.i(TAG, "刷新我的位置");
        mLocClient.start();
    }


    /**
     * 获取当前停车场上的车辆
     */
    private void loadParkingCarInfo(ParkingInfo parkingInfo) {
        // Stores the lot so that onParkingCarMsg can pair the returned cars with it.
        LogUtils.i(TAG, "获取停车场上的车辆信息");
        this.parkingInfo = parkingInfo;
        ParkingLogic.getParkingCar(parkingInfo.Index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParkingCarMsg(final GetParkingCarMsg msg) {
        // Hides the wait indicator that findcar showed, on success and on failure alike.
        hiddenUserWaite();
        if (msg == null || !msg.isSuccess) {
            LogUtils.i(TAG, "获取停车场上的车辆信息失败");
            return;
        }
        LogUtils.i(TAG, "获取停车场上的车辆信息成功");
        LogUtils.i(TAG, new Gson().toJson(msg));

        CarrentalFragment cf = (CarrentalFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_BOOKING);

        // An existing booking panel is shown if hidden and updated with the lot and its cars, and
        // the cars are cached under the lot's Index. Otherwise a new panel is built from the same
        // data and added under the booking tag.
        if (cf != null) {
            //判断显示
            if (!cf.isVisible()) {
                getFragmentManager().beginTransaction().show(cf).commit();
            }
            cf.update(parkingInfo, msg.mDatas);
            //保存停车场上的车辆
            ParkCarUtils.setParkingCarInfos(parkingInfo.Index, msg.mDatas);
        } else {
            //弹出操作视图
            CarrentalFragment carrentalFragment = new CarrentalFragment(parkingInfo, msg.mDatas, this);
            carrentalFragment.setTargetFragment(this, 0);
            getFragmentManager().beginTransaction().add(R.id.operate, carrentalFragment, FRAGMENT_TAG_BOOKING).commit();
        }
    }


    @Override
    public void onOrderCar(CarInfo carInfo) {
        // Callback from the booking panel. It passes the chosen car and the host activity to
        // BusinessLogic.orderCar.
        LogUtils.i(TAG, "开始订车");
        BusinessLogic.orderCar((BaseActivity) getActivity(), carInfo);
    }

    /**
     * 寻车
     */
    public void findcar(ParkingInfo info) {
        // Shows a wait indicator, then requests the cars at the given lot. The reply goes to
        // onParkingCarMsg.
        showUserWaite();
        loadParkingCarInfo(info);
    }

    /**
     * 获取订单用于还车
     */
    public OrderInfo getOrderInfo() {
        return this.orderInfo;
    }

    /**
     * 还车操作视图
     */
    public void retrunCar(OrderInfo orderInfo, ParkingInfo returnInfo) {
        // Hands the order and the return lot to the hosting activity's return-car view.
        activity.viewReturncar(orderInfo, returnInfo);

    }


    /**
     * 导航取车或者还车
     */
    public void nav(@NonNull NavInfo navInfo) {
        // Adds the navigation choice panel on top of R.id.operate when navInfo has a start point
        // or a fix has been accepted. Otherwise it shows a toast.
        LogUtil.d("导航取车：" + new Gson().toJson(navInfo));

        hiddenUserWaite();
        // 弹出导航选择视图
        if (navInfo.startLatLng != null) {
            getFragmentManager().beginTransaction().add(R.id.operate, MapNavSelectFragment.newInstance(navInfo)).commit();
        } else if (mLocation != null) {
            getFragmentManager().beginTransaction().add(R.id.operate, MapNavSelectFragment.newInstance(navInfo)).commit();
        } else {
            showToast("获取当前位置失败");
        }
    }



    /**
     * 定时查询未完成行程状态的任务
     */
    class CheckOrderTask implements Runnable {

        WeakReference<BaiduMapFragment> fragmentWeakReference = null;
        WeakReference<View> viewWeakReference = null;

        public CheckOrderTask(BaiduMapFragment fragment, View view) {
            this.fragmentWeakReference = new WeakReference<>(fragment);
            this.viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "后台定时线程查询未完成行程状态");
            BaiduMapFragment fragment = fragmentWeakReference.get();
            View view = viewWeakReference.get();
            // If either reference has been cleared, or the fragment is detached or not resumed, no
            // new task is posted and polling stops.
            if (fragment != null && view != null && !fragment.isDetached() && fragment.isResumed()) {
                fragment.checkUnpayOrder();
                view.postDelayed(new CheckOrderTask(fragment, view), 5000L);
            }
        }
    }
}
