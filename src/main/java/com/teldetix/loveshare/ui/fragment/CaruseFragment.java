/*
 * Drives the in-use car screen for one order: the order arrives in the fragment arguments, and the
 * screen shows the car's range and battery, trip time and fare, any pre-booked parking, and lock
 * and return controls. Polling runs on a main-looper Handler. Each message type fires a CarLogic
 * or ParkingLogic request, and the matching EventBus reply handler redraws the views and queues
 * the next message. An Rx timer from BusinessTimeUtils updates the time, fare and parking rows
 * between onResume and onPause. Lock, return and emergency-return taps show a waiting state, and
 * their reply handlers hide it and update the flags.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.eventbusmsg.EmergencyReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.LockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.ReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.TrackCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.UnlockCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.BusinessTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.teldetix.loveshare.ui.activitys.NearbyParkingActivity;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车控制界面
 */
@Deprecated
@ContentView(R.layout.fragment_caruse)
public class CaruseFragment extends MotocarFragment implements Handler.Callback {

    /**
     * Argument key under which newInstance stores the order and onCreateView reads it back.
     */
    private static final String KEY_ORDER_DATA = "key_order_data";
    private String TAG = "caruse";

    /**
     * Host activity, cast in onCreateView. It is only used by viewReturncar, which checks it for
     * null first.
     */
    private MotoShareActivity activity = null;

    //订单信息
    OrderInfo orderInfo = null;

    //车辆信息
    CarInfo carInfo = null;
    //车辆最后一次的位置信息
    LatLng carLocation = null;

    //预停车场信息
    ParkingInfo parkingInfo = null;


    @ViewInject(R.id.sbDistanceFull)
    ProgressBar sbDistanceFull;
    @ViewInject(R.id.sbDistanceMidem)
    ProgressBar sbDistanceMidem;
    @ViewInject(R.id.sbDistanceLow)
    ProgressBar sbDistanceLow;

    //剩余里程
    @ViewInject(R.id.tvADistance)
    AppCompatTextView tvADistance;
    //当前花费
    @ViewInject(R.id.tvMoney)
    AppCompatTextView tvMoney;
    //用车时长
    @ViewInject(R.id.tvTimeNow)
    AppCompatTextView tvTimeNow;
    //行驶里程
    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;
    //车牌号
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;

    //预停车场相关布局
    @ViewInject(R.id.llParking)
    LinearLayout llParking;
    @ViewInject(R.id.tvParkTime)
    AppCompatTextView tvParkTime;
    @ViewInject(R.id.tvParkingName)
    AppCompatTextView tvParkingName;
    @ViewInject(R.id.tvTipsDetails)
    AppCompatTextView tvTipsDetails;

    //无预停车场布局
    @ViewInject(R.id.llTipsEmpty)
    LinearLayout llTipsEmpty;


    @ViewInject(R.id.btnClient)
    LinearLayout btnClient;
    @ViewInject(R.id.btnEReturnCar)
    LinearLayout btnEReturnCar;

    @ViewInject(R.id.tlDetails)
    TableLayout tlDetails;
    @ViewInject(R.id.trMoneyExtra)
    TableRow trMoneyExtra;
    @ViewInject(R.id.tvMoneyDesc)
    AppCompatTextView tvMoneyDesc;
    @ViewInject(R.id.btnDismiss)
    AppCompatImageView btnDismiss;
    @ViewInject(R.id.llcaruse)
    LinearLayout llcaruse;
    @ViewInject(R.id.btnLockCar)
    AppCompatButton btnLockCar;
    @ViewInject(R.id.btnReturnCar)
    AppCompatButton btnReturnCar;

    /**
     * Runs handleMessage on the main thread, so both the polling requests and the delayed re-posts
     * from the reply handlers run on the UI thread.
     */
    Handler countimeTaskHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * 消息类型
     * 1 刷新车辆状态信息
     * 3 刷新预停车场信息
     * 4 判断车辆是否驶入停车场
     */
    static final int MSG_TYPE_REFRESH_CARINFO = 1;
    /**
     * Types 3 and 4 both end in ParkingLogic.getParkingByOrder. Only type 4 is posted again, from
     * OnGetParkingByOrderMsg, so type 3 fires once per onResume.
     */
    static final int MSG_TYPE_ORDER_PARKING = 3;
    static final int MSG_TYPE_PARKING = 4;

    /**
     * True while the last parking-by-order reply named a parking lot. It chooses between direct
     * return and the search for a return point.
     */
    boolean isParkin = false;
    /**
     * Recomputed from orderInfo on each updateParkingInfoView call. Together with isParkin it
     * decides whether the empty-tips layout shows.
     */
    boolean isPrePark = false;
    /**
     * Local lock state that picks the lock button's label and action. It is set by lock and unlock
     * replies, and from carInfo.IsLocked while isOperateSuccess is false.
     */
    boolean isCarLock = false;
    /**
     * Result of the last lock or unlock reply. While true, updateCarInfoView stops copying the
     * polled lock state over isCarLock.
     */
    boolean isOperateSuccess = false;//操作是否成功

    /**
     * Subscription of the rent-time ticker. It is disposed before each new subscribe and in
     * onPause, so at most one ticker runs.
     */
    private Disposable updateRentTimeDisposable;
    /**
     * Resolved once in onCreateView and used for the span colors in the lock confirmation dialog.
     */
    private int red;
    private int black;


    /**
     * Expects the arguments Bundle built by newInstance, because getArguments() is dereferenced
     * directly. It also expects a MotoShareActivity host, because of the cast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        orderInfo = bundle.getParcelable(KEY_ORDER_DATA);
        View view = x.view().inject(this, inflater, container);
        activity = (MotoShareActivity) getActivity();
        red = ContextCompat.getColor(getActivity(), R.color.red);
        black = ContextCompat.getColor(getActivity(), android.R.color.black);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新UI
        if (isLogin()) {
            // Draws from whatever orderInfo and carInfo already hold, before any poll reply
            // arrives. With carInfo still null this shows the zeroed placeholders.
            refreshView();
            // Disposes any earlier ticker first, so that resuming twice does not leave two timers
            // writing the same views.
            checkUpdateRentTimeDisposable();
            //启动计时
            updateRentTimeDisposable = BusinessTimeUtils.caculateOrderRentTime(orderInfo,
                    new Consumer<Long>() {
                        @Override public void accept(Long aLong) throws Exception {
                            updateRentInfoView(aLong);
                            updateParkingInfoView();
                        }
                    });
            // Starts all three polls at once. The car-info and parking-check loops keep going
            // because their reply handlers post the next message 5 seconds later.
            countimeTaskHandler.sendEmptyMessage(MSG_TYPE_REFRESH_CARINFO);
            countimeTaskHandler.sendEmptyMessage(MSG_TYPE_ORDER_PARKING);
            countimeTaskHandler.sendEmptyMessage(MSG_TYPE_PARKING);
        } else {
            // A logged-out user gets no usage screen, so the fragment removes itself instead of
            // starting the polls.
            CaruseFragment.this.getFragmentManager()
                    .beginTransaction()
                    .remove(CaruseFragment.this)
                    .commit();
        }

    }

    @Override public void onPause() {
        super.onPause();
        // Drops the queued polls, so no new request starts while the fragment is paused. The timer
        // is disposed right after.
        countimeTaskHandler.removeMessages(MSG_TYPE_REFRESH_CARINFO);
        countimeTaskHandler.removeMessages(MSG_TYPE_ORDER_PARKING);
        countimeTaskHandler.removeMessages(MSG_TYPE_PARKING);
        checkUpdateRentTimeDisposable();
    }

    private void checkUpdateRentTimeDisposable() {
        if (updateRentTimeDisposable != null) {
            updateRentTimeDisposable.dispose();
            updateRentTimeDisposable = null;
        }
    }

    /**
     * The target fragment is later read in onClick and cast to BaiduMapFragment, so callers must
     * pass that type or null there.
     */
    public static CaruseFragment newInstance(OrderInfo orderInfo, BaseFragment baseFragment) {
        CaruseFragment fragment = new CaruseFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORDER_DATA, orderInfo);
        fragment.setArguments(bundle);
        fragment.setTargetFragment(baseFragment, 0);
        return fragment;
    }


    /**
     * Only swaps the order reference. The views pick up the new order on the next poll tick or
     * refresh.
     */
    public void refreshCarUseView(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!isAdded() && isDetached() && isRemoving() && !isLogin()) {
            return false;
        }
        switch (msg.what) {
            case MSG_TYPE_REFRESH_CARINFO:
                //刷新车辆信息
                LogUtils.i(TAG, "刷新车辆信息");
                // Removing any queued copy first keeps a single pending message per type, even
                // when a reply handler has already re-posted one.
                countimeTaskHandler.removeMessages(MSG_TYPE_REFRESH_CARINFO);
                // Its reply comes back as GetCarMsg in onGetCarMsg.
                CarLogic.getCar(orderInfo.Carid, "");
                return true;
            case MSG_TYPE_ORDER_PARKING:
                //刷新订单所预约的停车场信息
                LogUtils.i(TAG, "刷新行程预订停车场信息");
                countimeTaskHandler.removeMessages(MSG_TYPE_ORDER_PARKING);
                // Its reply is a GetParkingByOrderMsg, which is delivered to both
                // onGetParkingByOrder and OnGetParkingByOrderMsg.
                ParkingLogic.getParkingByOrder(orderInfo.Index);
                return true;
            case MSG_TYPE_PARKING:
                //判断是否进入停车场
                countimeTaskHandler.removeMessages(MSG_TYPE_PARKING);
                LogUtils.i(TAG, "判断车辆是否驶入停车场");
                // Its reply reaches OnGetParkingByOrderMsg, which posts this message type again
                // 5000 ms later and so closes the loop.
                checkParkin();
                return true;
        }
        return false;
    }

    /**
     * 刷新车辆信息与预停车场信息
     */
    private void refreshView() {
        updateCarInfoView();
        updateParkingInfoView();
    }


    /**
     * 获取车辆信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarMsg(GetCarMsg msg) {
        if (msg.isSuccess) {
            LogUtils.i(TAG, "获取车辆信息成功");
            carInfo = msg.mData;
            updateCarInfoView();
        } else {
            LogUtils.i(TAG, "获取车辆信息失败");
        }
        // Re-posted on success and on failure alike, so one failed request does not stop the
        // 5-second car-info poll.
        countimeTaskHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH_CARINFO, TimeUnit.SECONDS.toMillis(5));
    }

    /**
     * 轨迹信息获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackCarMsg(TrackCarMsg msg) {
        if (msg.isSuccess) {
            LogUtils.i(TAG, "获取轨迹数据成功");
            LogUtils.d(TAG, new Gson().toJson(msg));
            List<CarTrackingInfo> carTrackingInfos = msg.mDatas;

            if (carTrackingInfos != null && carTrackingInfos.size() > 0) {
                // Distance needs more than two track points. With one or two points the text is
                // left unchanged, and only an empty or null list shows 0.00Km.
                if (carTrackingInfos.size() > 2) {
                    CarTrackingInfo carTrackingInfoStart = carTrackingInfos.get(0);
                    CarTrackingInfo carTrackingInfoEnd = carTrackingInfos.get(carTrackingInfos.size() - 1);
                    // Trip distance is the difference between the last and first odometer
                    // readings, for example 133.25 - 120.5 = 12.75, shown as "12.75Km". Math.abs
                    // keeps it positive if the list is in reverse order.
                    double distance = carTrackingInfoEnd.Mileage - carTrackingInfoStart.Mileage;
                    tvDistance.setText(String.format("%1$.2fKm", Math.abs(distance)));
                    // Keeps the position of the newest track point as the car's last known
                    // location.
                    carLocation = carTrackingInfoEnd.getMapLatLng();
                }
            } else {
                tvDistance.setText(String.format("%1$.2fKm", 0f));
            }

        } else {
            LogUtils.i(TAG, "获取轨迹数据失败");
        }
    }

    /**
     * 还车信息获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReturnCarMsg(ReturnCarMsg msg) {
        // The waiting indicator is hidden first on both outcomes. A failure then shows the server
        // message in a dialog.
        hiddenUserWaite();
        if (msg.isSuccess) {
            onReturnSuccess();
            LogUtils.i(TAG, "还车成功");
        } else {
            LogUtils.i(TAG, "还车失败");
            // Normal and emergency returns share the "returncar" tag, so both failure dialogs use
            // the same fragment tag.
            CommonDialogFragment.getReturnCarFailedDialogFragment(msg.msg, null)
                    .show(getFragmentManager(), "returncar");

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmergencyReturnCar(EmergencyReturnCarMsg msg) {
        // Same handling as onReturnCarMsg. Only the log text differs.
        hiddenUserWaite();
        if (msg.isSuccess) {
            onReturnSuccess();
            LogUtils.i(TAG, "紧急还车成功");
        } else {
            LogUtils.i(TAG, "紧急还车失败");
            CommonDialogFragment.getReturnCarFailedDialogFragment(msg.msg, null)
                    .show(getFragmentManager(), "returncar");
        }
    }


    /**
     * 通过订单获取预停车场信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetParkingByOrder(GetParkingByOrderMsg msg) {
        if (msg.isSuccess) {
            // Stored only on success. A failed reply keeps the previous value.
            this.parkingInfo = msg.mData;
            LogUtils.i(TAG, "获取预订停车场信息成功");
        } else {
            LogUtils.i(TAG, "获取预订停车场信息失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnLockCarMsg(UnlockCarMsg msg) {
        // Recorded before the branch, so a failed unlock also turns the server lock-state sync in
        // updateCarInfoView back on.
        this.isOperateSuccess = msg.isSuccess;
        hiddenUserWaite();
        if (isOperateSuccess) {
            showToast("开锁成功");
            // Unlocked means the button flips to offer locking again.
            isCarLock = false;
            updateCarLockViewText();

            LogUtils.i(TAG, "开锁成功");
        } else {
            showToast(msg.msg);
            LogUtils.i(TAG, "开锁失败");
        }
    }

    /**
     * 车辆关锁
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockCarMsg(LockCarMsg msg) {
        // Mirrors onUnLockCarMsg. Success sets isCarLock to true, so the next tap of the lock
        // button unlocks without a confirmation dialog.
        this.isOperateSuccess = msg.isSuccess;
        hiddenUserWaite();
        if (isOperateSuccess) {
            showToast("临时关锁成功");
            isCarLock = true;
            updateCarLockViewText();
            LogUtils.i(TAG, "关锁成功");
        } else {
            showToast(msg.msg);
            LogUtils.i(TAG, "关锁失败");
        }
    }

    /**
     * The label names the next action: "开锁" while locked, "临时关锁" while unlocked.
     */
    private void updateCarLockViewText() {
        LogUtils.i(TAG, "刷新车锁状态");
        if (isCarLock) {
            btnLockCar.setText("开锁");
        } else {
            btnLockCar.setText("临时关锁");
        }
    }

    /**
     * 车辆信息更新
     */
    private void updateCarInfoView() {
        LogUtils.i(TAG, "刷新用车界面信息");
        // The plate number comes from the order, so it shows even before the first car-info reply.
        tvCardNum.setText(String.format("%1$s", orderInfo.CarNum));
        if (carInfo != null) {
            tvADistance.setText(String.format("约 %1$.0fKm", carInfo.RemainderMileage));
            // NowElectricity is truncated to an int and measured against 100. For example, 70.9
            // becomes 70, which is 70%.
            setProgressBarProgressDrawable(Double.valueOf(carInfo.NowElectricity).intValue(), 100);
            // The polled lock state overrides the local one only while the last lock or unlock did
            // not succeed. For example, with local false and server true the label becomes "开锁".
            if (!isOperateSuccess && isCarLock != carInfo.IsLocked) {
                isCarLock = carInfo.IsLocked;
                updateCarLockViewText();
            }
        } else {
            // With no car data yet, time, fare and range show zero. The (0, 0) call leads to the
            // low battery bar.
            tvTimeNow.setText(String.format("00:00:00"));
            setProgressBarProgressDrawable(0, 0);
            tvADistance.setText(String.format("约 %1$.0fKm", 0f));
            tvMoney.setText(getString(R.string.fragment_caruse_money, 0f));
        }
        updateParkingInfoView();
    }

    /**
     * Called on every tick of the rent-time timer with the value it emits. The same value yields
     * both the elapsed-time string and the fare, so the two always match.
     */
    private void updateRentInfoView(long minute) {
        String rentTimeString = FareRullerUtils.getRentTimeString(minute);
        tvTimeNow.setText(rentTimeString);
        //计算应付金额
        String money = getString(R.string.fragment_caruse_money, FareRullerUtils.getMoneyForOrder(minute));
        tvMoney.setText(money);
        LogUtils.i(TAG, String.format("刷新计时信息与计费信息(%1$s,%2$s)", rentTimeString, money));
    }

    /**
     * 更新预停车场信息
     */
    private void updateParkingInfoView() {
        // Re-evaluated on every timer tick, so the pre-parking row hides by itself once
        // FareRullerUtils no longer reports it as available.
        isPrePark = FareRullerUtils.isPreParkingAvaliable(orderInfo);
        if (isPrePark) {
            llParking.setVisibility(View.VISIBLE);
            //填充预停车场信息
            tvParkingName.setText(String.format("您已预约%1$s停车位", orderInfo.ParkingName));
            tvParkTime.setText(String.format("有效时间: %1$s", FareRullerUtils.getPreParkingLeftTimeString(orderInfo)));
        } else {
            llParking.setVisibility(View.GONE);
        }

        // Refreshed here too, because a change in isPrePark alone can show or hide the empty-tips
        // layout.
        updateBottomViews();
    }

    /**
     * Shows exactly one of the three bars, chosen by the progress/max ratio. The bars hold full,
     * middle and low levels.
     */
    private void setProgressBarProgressDrawable(int progress, int max) {

        // With max 0 the result is 0/0 = NaN. Every comparison below is then false, so the low bar
        // is chosen.
        double percent = (progress * 1.0d)/(max * 1.0);

        // All three bars are hidden first, so the bar picked on an earlier call does not stay
        // visible.
        sbDistanceFull.setVisibility(View.GONE);
        sbDistanceMidem.setVisibility(View.GONE);
        sbDistanceLow.setVisibility(View.GONE);
        // For example, 70/100 = 0.70 selects the full bar, 50/100 selects the middle bar, and
        // 30/100 or exactly 0.33 selects the low bar.
        if (percent > 0.66) {
            sbDistanceFull.setProgress(progress);
            sbDistanceFull.setMax(max);
            sbDistanceFull.setVisibility(View.VISIBLE);
        } else if (percent > 0.33) {
            sbDistanceMidem.setProgress(progress);
            sbDistanceMidem.setMax(max);
            sbDistanceMidem.setVisibility(View.VISIBLE);
        } else {
            sbDistanceLow.setProgress(progress);
            sbDistanceLow.setMax(max);
            sbDistanceLow.setVisibility(View.VISIBLE);
        }

    }


    /**
     * xUtils routes the listed view ids to this method. A listed id with no case below,
     * tvMoneyDesc here, does nothing.
     */
    @Event({R.id.btnClient, R.id.btnLockCar, R.id.llParking, R.id.btnReturnCar,
            R.id.tvMoneyDesc,
            R.id.btnDismiss, R.id.btnEReturnCar})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDismiss:
                showDetailView(view);
                break;
            case R.id.btnEReturnCar:
                //紧急还车
                CommonDialogFragment
                        .getEmergencyReturnCarDialogFragment(new CommonDialogFragment.OnDialogClickListner() {
                            @Override public void onNegative() {
                            }

                            @Override public void onPositive() {
                                // The emergency return is sent only after the user confirms in the
                                // dialog. The other dialog callbacks do nothing.
                                showUserWaite("紧急还车中");
                                //紧急还车
                                CarLogic.emergencyReturnCar(orderInfo.Index);
                            }

                            @Override public void onNeutral() {

                            }

                            @Override public void onDissmiss() {

                            }
                        })
                        .show(getFragmentManager(), "emergencyReturnCarDialogFragment");
                break;
            case R.id.btnClient:
                //呼叫客服
                UIRouter.callClient(getContext());
                break;
            case R.id.btnLockCar:

                // Unlocking is sent directly. Locking first asks for confirmation, and its third
                // line is colored red.
                if (isCarLock) {
                    showUserWaite("正在开锁");
                    //发起开锁
                    CarLogic.unlockCar(orderInfo.Index);
                    LogUtils.i(TAG, "车辆开锁");
                } else {
                    //弹出对话框询问是否确定关锁
                    new AlertDialog.Builder(getActivity())
                            .setTitle(new SpanUtils()
                                    .appendImage(R.mipmap.alert, 2)
                                    .appendSpace(10)
                                    .append("注意")
                                    .setForegroundColor(black)
                                    .create())
                            .setMessage(new SpanUtils()
                                    .append("1.请挂至N档，并拉上手刹；\n" +
                                            "2.请关闭车灯、空调等车内设备；\n")
                                    .setForegroundColor(black)
                                    .append("3.请勿停入地下停车场。")
                                    .setForegroundColor(red)
                                    .create())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定关锁", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The dialog is closed before the waiting indicator appears.
                                    // The result arrives in onLockCarMsg.
                                    showUserWaite("正在临时关锁");
                                    //发起临时关锁
                                    CarLogic.lockCar(orderInfo.Index);
                                    LogUtils.i(TAG, "车辆关锁");
                                }
                            })
                            .show();
                }
                break;
            case R.id.btnReturnCar:
                // Inside a parking lot the car can be returned after a confirmation. Otherwise the
                // tap searches for return points near the user.
                if (isParkin) {
                    //弹出对话框询问是否确定
                    new AlertDialog.Builder(getActivity())
                            .setTitle(new SpanUtils()
                                    .appendImage(R.mipmap.alert, 2)
                                    .appendSpace(10)
                                    .append("注意")
                                    .setForegroundColor(black)
                                    .create())
                            .setMessage("1.请挂至N档，并拉上手刹；\n" +
                                    "2.请关闭车灯、空调等车内设备。\n")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定还车", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // The result arrives in onReturnCarMsg, which hides this
                                    // waiting indicator.
                                    showUserWaite("正在还车中");
                                    //还车请求
                                    CarLogic.returnCar(orderInfo.Index);
                                }
                            })
                            .show();
                } else {
                    //未进入停车场时按当前位置搜索附近还车点
                    BDLocation bdLocation = null;
                    // Location comes from the target map fragment set in newInstance. If that
                    // fragment is null or has no fix yet, only a toast is shown.
                    BaiduMapFragment targetFragment = (BaiduMapFragment) getTargetFragment();
                    if (targetFragment != null) {
                        bdLocation = targetFragment.getBDLocation();
                    }

                    if (bdLocation != null) {
                        NearbyParkingActivity.pickParking(getContext(), bdLocation);
                    } else {
                        showToast("获取当前位置失败");
                    }
                }

                break;
            case R.id.llParking:
                viewReturncar();
                break;

        }
    }

    /**
     * The view's tag holds the next state. A missing tag counts as true, so the first tap hides
     * the detail rows, sets the tag to false and rotates the button to 180.
     */
    private void showDetailView(View v) {
        Boolean isHidden = (Boolean) v.getTag();
        // Treats the first tap like a "hide" tap.
        if (null == isHidden) isHidden = true;

        final int visibleCode = isHidden ? View.GONE : View.VISIBLE;
        tlDetails.setVisibility(visibleCode);
        btnClient.setVisibility(visibleCode);
        btnEReturnCar.setVisibility(visibleCode);
        tvCardNum.setVisibility(visibleCode);
        trMoneyExtra.setVisibility(visibleCode);
        tvMoneyDesc.setVisibility(visibleCode);
        // The flipped tag makes the next tap undo this one.
        v.setTag(!isHidden);

        // Rotation uses absolute angles, so each tap turns the arrow by half a turn: hiding goes
        // to 180 and showing goes to 360.
        int rotation = isHidden ? 180 : 360;
        btnDismiss.animate()
                .rotation(rotation)
                .setDuration(500)
                .start();
    }

    /**
     * 当前订单停车记录界面
     */
    private void viewReturncar() {
        // The current order and its own parking info are passed on to the activity.
        if (activity != null) {
            activity.viewReturncar(orderInfo, orderInfo.getParkingInfo());
        }
    }

    /**
     * 判断是否进入停车场
     */
    private void checkParkin() {
        // Entry into a parking lot is judged from the same parking-by-order request. Its answer is
        // read in OnGetParkingByOrderMsg.
        ParkingLogic.getParkingByOrder(orderInfo.Index);
    }

    /**
     * 获取订单的所属停车场信息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetParkingByOrderMsg(GetParkingByOrderMsg msg) {
        if (msg.isSuccess) {
            ParkingInfo parkingInfo = msg.mData;
            // isParkin is true only when a successful reply carries a parking lot. A failure, or
            // a success with no lot, clears it and hides the tip.
            isParkin = parkingInfo != null;
            if (isParkin) {
                if (!parkingInfo.Index.equals(orderInfo.ParkingId) && parkingInfo.Name.equals(orderInfo.ParkingName)) {

                }
                // The tip names the lot that the reply returned, which is not always the booked
                // one.
                tvTipsDetails.setText(String.format("温馨提示：您已进入%1$s停车场。", parkingInfo.Name));
                tvTipsDetails.setVisibility(View.VISIBLE);
            } else {
                tvTipsDetails.setVisibility(View.GONE);
            }
        } else {
            // A failed request counts as not parked, so the return button falls back to searching.
            isParkin = false;
            tvTipsDetails.setVisibility(View.GONE);
        }

        updateBottomViews();
        // Posted after both success and failure, which keeps the parking check running every 5
        // seconds until onPause removes it.
        countimeTaskHandler.sendEmptyMessageDelayed(MSG_TYPE_PARKING, 5000);
    }

    /**
     * Depends on both isPrePark and isParkin, so both updateParkingInfoView and
     * OnGetParkingByOrderMsg call it after changing their flag.
     */
    private void updateBottomViews() {
        if (!isPrePark && !isParkin) {
            llTipsEmpty.setVisibility(View.VISIBLE);
        } else {
            llTipsEmpty.setVisibility(View.GONE);
        }
        // The label matches the branch chosen in onClick: "一键还车" returns directly, and "搜索还车点"
        // opens the nearby-parking search.
        if (isParkin) {
            btnReturnCar.setText("一键还车");
        } else {
            btnReturnCar.setText("搜索还车点");
        }
    }
}
