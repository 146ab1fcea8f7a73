/*
 * Shows a car reservation's remaining pickup time as a countdown ring and handles cancel,
 * find-car, navigate and unlock taps for that order. newInstance puts the order into the arguments
 * and sets the map fragment as target; onCreateView reads the order back and resolves colours, and
 * onStart calls updateView, which starts the countdown only when the order id differs from the
 * last one handled. onResume restarts the countdown on every resume, after a login check, and
 * onPause disposes it, so one shared Disposable holds at most one timer. Each tap starts a
 * CarLogic or OrderLogic request and shows a wait indicator. EventBus handlers on the main thread
 * hide the indicator, and on success remove the fragment and hand control back to the host
 * activity.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.teldetix.loveshare.common.cache.ParkCarUtils;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.FindOrderCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.NavCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OnekeyUnlockCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.BusinessTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * car 预约行程业务
 */
@ContentView(R.layout.fragment_car_pre)
@Deprecated
public class CarPreFragment extends MotocarFragment {

    /**
     * tag
     */
    private static final String TAG = "CarPre";

    /**
     * Bundle key under which newInstance stores the order and onCreateView reads it back.
     */
    private static final String KEY_ORDER = "orderinfo";

    /**
     * Light ring of the countdown pair; updateProgress gives both rings the same max and progress
     * but a light or dark colour from the same band.
     */
    @ViewInject(R.id.dpTime)
    DonutProgress dpTime;

    @ViewInject(R.id.dpTime2)
    DonutProgress dpTime2;

    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;

    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    @ViewInject(R.id.btnCancelPre)
    LinearLayout btnCancelPre;

    @ViewInject(R.id.btnNavCar)
    LinearLayout btnNavCar;

    @ViewInject(R.id.llcaruse)
    LinearLayout llcaruse;


    @ViewInject(R.id.btnUnlock)
    LinearLayout btnUnlock;

    /**
     * 订单信息
     */
    private OrderInfo mOrderInfo = null;

    /**
     * 判断是否需要导航取车.
     */
    private boolean isNav = false;

    /**
     * 上次处理的预约行程id.
     */
    private String lastOrderId = null;

    /**
     * 预约车牌号.
     */
    private String carNum = null;

    /**
     * 预约行程id是否发生变化
     */
    private boolean isOrderIdChecked = false;


    /**
     * Resolved in onCreateView and used only by the unlock dialog's text spans and highlight, so
     * they are 0 until the view is created.
     */
    private int black;
    private int green;
    private int trans;

    /**
     * instance.
     *
     * @param orderInfo      info
     * @param parentFragment parent
     * @return fragent.
     */
    public static CarPreFragment newInstance(OrderInfo orderInfo, BaiduMapFragment parentFragment) {
        final CarPreFragment fragment = new CarPreFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORDER, orderInfo);
        fragment.setArguments(bundle);
        // Request code 0 is unused; the target only lets onOnekeyUnlockCarMsg reach the map
        // fragment through getTargetFragment.
        fragment.setTargetFragment(parentFragment, 0);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = x.view().inject(this, inflater, container);
        // Relies on the arguments set by newInstance; mOrderInfo may later be replaced through
        // updateView.
        mOrderInfo = getArguments().getParcelable(KEY_ORDER);
        black = ContextCompat.getColor(getActivity(), android.R.color.black);
        green = ContextCompat.getColor(getActivity(), com.teldetix.map.R.color.colorPrimary);
        trans = ContextCompat.getColor(getActivity(), android.R.color.transparent);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pushes the argument order through checkOrderStatus; the first time, lastOrderId is null,
        // so the countdown always starts here.
        updateView(mOrderInfo);
    }

    @Event({
            R.id.llcaruse,
            R.id.btnNavCar,
            R.id.btnUnlock,
            R.id.btnCancelPre,
            R.id.btnFindCar
    })
    private void onClick(View v) {
        // Every action needs the order, so a tap before any order is known only logs and returns.
        if (null == mOrderInfo) {
            LogUtils.i(TAG, "预约行程信息为空");
            return;
        }

        switch (v.getId()) {
            case R.id.btnCancelPre:
                // The indicator stays up until onCancelOrderMsg hides it.
                showUserWaite("取消预约中");
                OrderLogic.cancelOrder(mOrderInfo.Index);
                LogUtils.i(TAG, "取消预约");
                break;
            case R.id.btnFindCar:
                showUserWaite("车场寻车中");
                if (null == mOrderInfo || TextUtils.isEmpty(mOrderInfo.Index)) {
                    showToast("行程信息有误，请重新登录。");
                } else {
                    showUserWaite();
                    //寻车
                    CarLogic.findOrderCar(mOrderInfo.Carid);
                }
                break;
            case R.id.btnNavCar:
                LogUtils.i(TAG, "导航取车");
                showUserWaite();
                // Set before nav2PcikCar so that, if the car has to be fetched, onGetCarMsg knows
                // the reply belongs to a navigation tap.
                isNav = true;
                nav2PcikCar(mOrderInfo);
                break;
            case R.id.btnUnlock:
                // Unlocking asks for confirmation first; the LinkMovementMethod lets the clickable
                // span receive taps, and the transparent highlight hides the pressed background.
                View view = getLayoutInflater().inflate(R.layout.v2_view_textview, null);
                AppCompatTextView tvContent = view.findViewById(com.teldetix.map.R.id.tv);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setHighlightColor(trans);
                // Draws the number in the primary colour without underline and dials it on tap.
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PhoneUtils.dial("4001234567");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(green);
                        ds.setUnderlineText(false);
                    }
                };

                // setForegroundColor applies to the segment just appended, so the two text parts
                // are black while the number keeps the span's colour.
                tvContent.setText(new SpanUtils().append("1.请检查该车是否正在充电，用车前需拨出充电头放回充电桩接口。\n" +
                        "2.请注意检查车辆外观及内饰，如有损坏请及时联系客服中心")
                        .setForegroundColor(black)
                        .append("4001234567").setClickSpan(clickSpan)
                        .append("。")
                        .setForegroundColor(black).create()
                );
                new AlertDialog.Builder(getActivity())
                        .setTitle(new SpanUtils()
                                .appendImage(R.mipmap.alert, 2)
                                .appendSpace(10)
                                .append("注意")
                                .setForegroundColor(black).create()
                        )
                        .setView(view)
                        .setPositiveButton("解锁", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //一键开锁中...
                                dialog.dismiss();
                                LogUtils.i(TAG, "一键解锁");
                                showUserWaite("一键解锁中");
                                // The result comes back as OnekeyUnlockCarMsg.
                                CarLogic.onekeyUnlockCar(mOrderInfo.Index);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

                break;
            default:
                break;

        }
    }

    /**
     * @param orderInfo 预约行程信息.
     */
    public void nav2PcikCar(OrderInfo orderInfo) {
        // Cached parking info for the car is tried first; only when it is missing is the car's
        // live position requested.
        ParkingInfo info = ParkCarUtils.getCarParkingInfo(orderInfo.Carid);
        if (null != info) {
            // No car reply follows on this path, so the indicator that the tap is still adding and
            // the flag end here.
            hiddenUserWaite();
            isNav = false;
            post(new NavCarMsg(new NavInfo(info.getMapLatLng(), info.Name)));
        } else {
            showUserWaite();
            // The reply arrives as GetCarMsg; isNav stays true until onGetCarMsg handles it.
            CarLogic.getCar(orderInfo.Carid, null);
        }
    }

    /**
     * 当前车辆信息.
     *
     * @param msg msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarMsg(GetCarMsg msg) {
        // The indicator is hidden on every GetCarMsg, but navigation is only posted while isNav is
        // set.
        hiddenUserWaite();
        if (isNav) {
            if (msg.isSuccess && null != msg.mData) {
                CarInfo carInfo = msg.mData;
                ParkingInfo info = ParkCarUtils.getCarParkingInfo(carInfo);
                // LatLng takes latitude first, so LocationY is used as latitude and LocationX as
                // longitude.
                LatLng latLng = new LatLng(carInfo.LocationY, carInfo.LocationX);
                String name = null == info ? "" : info.Name;
                // Falls back to a fixed placeholder label when there is no parking info or its
                // name is empty.
                name = TextUtils.isEmpty(name) ? "无名" : name;

                post(new NavCarMsg(
                        new NavInfo(latLng, name)
                ));
            } else {
                showToast("导航失败：获取车辆位置信息失败。");
            }
            // Cleared after success or failure so later GetCarMsg replies are ignored.
            isNav = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindOrderCarMsg(FindOrderCarMsg msg) {
        hiddenUserWaite();

        if (msg.isSuccess) {
            showToast("已为您鸣笛或双闪该车辆，请注意查看。");
        } else {
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnekeyUnlockCarMsg(OnekeyUnlockCarMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("一键解锁成功");
            // After unlocking, the reservation view is closed, and the map fragment is asked to
            // check for unpaid orders.
            removeView();

            BaiduMapFragment mapFragment = (BaiduMapFragment) getTargetFragment();
            // getTargetFragment is null when the fragment was not built through newInstance.
            if (null != mapFragment) {
                mapFragment.checkUnpayOrder();
            }
        } else {
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelOrderMsg(CancelOrderMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("取消行程成功");
            // A cancelled reservation closes this view; on failure the view stays and shows the
            // server message.
            removeView();
        } else {
            showToast(msg.msg);
        }
    }

    /**
     * Stores the new order before checking it; the countdown restarts only when its Index differs
     * from lastOrderId.
     */
    public void updateView(OrderInfo orderInfo) {
        LogUtils.i(TAG, "刷新预约行程状态");
        mOrderInfo = orderInfo;
        checkOrderStatus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A logged-out user cannot hold a reservation, so the fragment removes itself.
        if (isLogin()) {
            checkOrderStateOnResume();
        } else {
            removeView();
        }
    }

    /**
     * Unlike checkOrderStatus this ignores whether the id changed and always restarts the
     * countdown, because onPause disposed the previous one.
     */
    private void checkOrderStateOnResume() {
        if (null != mOrderInfo) {

            // The label is set only when the plate changes; carNum starts null, so the first call
            // always sets it.
            if (!mOrderInfo.CarNum.equals(carNum)) {
                carNum = mOrderInfo.CarNum;
                tvCardNum.setText(String.format("已预约:%1$s", mOrderInfo.CarNum));
            }

            OrderStatus orderStatus = mOrderInfo.getStatus();
            switch (orderStatus) {
                case PreOrder:
                    lastOrderId = mOrderInfo.Index;

                    // Disposes any running countdown first so two timers never update the rings at
                    // once.
                    checkCancelOrderDisposable();
                    cancelOrderDisposable =
                            BusinessTimeUtils.caculateOrderPreTime(mOrderInfo, new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // A negative value means the reservation time ran out;
                                    // otherwise it is the remaining time shown as mm:ss.
                                    if (aLong >= 0) {
                                        int timeS = FareRullerUtils.getPreCarTimeInSeconds();
                                        int leftS = FareRullerUtils.getPreCarLeftTimeInSeconds(mOrderInfo);
                                        // Clamped so progress never exceeds max, e.g. timeS 900
                                        // and leftS 950 gives 900, a full ring.
                                        if (leftS > timeS) {
                                            leftS = timeS;
                                        }
                                        updateProgress(tvTime, timeS, leftS);
                                        tvTime.setText(FareRullerUtils.getTimeMMSSString(aLong));
                                        LogUtils.d(
                                                TAG, String.format("time leave:%1$s/%2$s", leftS, timeS));
                                    } else {
                                        //超时，行程已失效
                                        updateProgress(tvTime, 100, 0);
                                        // Marks the local order cancelled, closes the view, then
                                        // stops this same subscription so no further ticks arrive.
                                        mOrderInfo.Status = OrderStatus.Canceled.getValue();
                                        tvTime.setText("已失效...");
                                        showToast("行程超时，已被系统取消。");
                                        removeView();
                                        cancelOrderDisposable.dispose();
                                    }
                                }
                            });
                    break;
                // Any other status has no countdown, so the timer is stopped and the view closed.
                default:
                    checkCancelOrderDisposable();
                    removeView();
                    break;
            }
        } else {
            removeView();
        }
    }

    private void checkOrderStatus() {

        if (null != mOrderInfo) {

            if (!mOrderInfo.CarNum.equals(carNum)) {
                carNum = mOrderInfo.CarNum;
                tvCardNum.setText(String.format("已预约:%1$s", mOrderInfo.CarNum));
            }

            OrderStatus orderStatus = mOrderInfo.getStatus();
            switch (orderStatus) {
                case PreOrder:
                    // True for a new reservation, e.g. when lastOrderId is still null or holds a
                    // previous order's Index; a repeat update of the same order leaves the running
                    // timer alone.
                    isOrderIdChecked = !mOrderInfo.Index.equals(lastOrderId);
                    if (isOrderIdChecked) {
                        lastOrderId = mOrderInfo.Index;

                        checkCancelOrderDisposable();
                        cancelOrderDisposable =
                                BusinessTimeUtils.caculateOrderPreTime(mOrderInfo, new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (aLong >= 0) {
                                            int timeS = FareRullerUtils.getPreCarTimeInSeconds();
                                            int leftS = FareRullerUtils.getPreCarLeftTimeInSeconds(mOrderInfo);
                                            if (leftS > timeS) {
                                                leftS = timeS;
                                            }
                                            updateProgress(tvTime, timeS, leftS);
                                            tvTime.setText(FareRullerUtils.getTimeMMSSString(aLong));
                                            LogUtils.d(
                                                    TAG, String.format("time leave:%1$s/%2$s", leftS, timeS));
                                        } else {
                                            //超时，行程已失效
                                            updateProgress(tvTime, 100, 0);
                                            mOrderInfo.Status = OrderStatus.Canceled.getValue();
                                            tvTime.setText("已失效...");
                                            showToast("行程超时，已被系统取消。");
                                            removeView();
                                            cancelOrderDisposable.dispose();
                                        }
                                    }
                                });
                    }
                    break;
                default:
                    checkCancelOrderDisposable();
                    removeView();
                    break;
            }
        } else {
            removeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused; onResume restarts it through checkOrderStateOnResume.
        checkCancelOrderDisposable();
    }

    /**
     * The single countdown subscription shared by both order checks; replaced only after
     * checkCancelOrderDisposable has disposed the old one.
     */
    private Disposable cancelOrderDisposable;

    private void checkCancelOrderDisposable() {
        if (null != cancelOrderDisposable) {
            cancelOrderDisposable.dispose();
            cancelOrderDisposable = null;
        }
    }

    private void removeView() {
        // commitAllowingStateLoss lets removal happen from timer and bus callbacks even after
        // state was saved; the host is cast to MotoShareActivity to restore its default view.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        ((MotoShareActivity) getActivity()).viewDefault();
    }


    void updateProgress(AppCompatTextView tvText, int max, int progress) {
        dpTime.setMax(max);
        dpTime2.setMax(max);
        dpTime.setProgress(progress);
        dpTime2.setProgress(progress);
        // Fraction of time left picks the colour band, e.g. max 900 and progress 400 gives 0.44,
        // the middle band; above 0.66 uses band 3 and 0.33 or less uses band 1.
        double status = progress * 1.0 / max;

        if (status > 0.66) {
            dpTime.setFinishedStrokeColor(getResources().getColor(R.color.progress_3_light));
            dpTime2.setFinishedStrokeColor(getResources().getColor(R.color.progress_3_dark));
            tvText.setTextColor(getResources().getColor(R.color.progress_3_dark));
        } else if (status > 0.33) {
            dpTime.setFinishedStrokeColor(getResources().getColor(R.color.progress_2_light));
            dpTime2.setFinishedStrokeColor(getResources().getColor(R.color.progress_2_dark));
            tvText.setTextColor(getResources().getColor(R.color.progress_2_dark));
        } else {
            dpTime.setFinishedStrokeColor(getResources().getColor(R.color.progress_1_light));
            dpTime2.setFinishedStrokeColor(getResources().getColor(R.color.progress_1_dark));
            tvText.setTextColor(getResources().getColor(R.color.progress_1_dark));
        }

    }

}
