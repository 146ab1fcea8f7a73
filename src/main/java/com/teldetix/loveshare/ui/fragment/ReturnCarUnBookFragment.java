/*
 * Shows one parking lot as a return spot for the current order and lets the user reserve a space
 * there, cancel the reservation, navigate to the lot or close the panel. The order and lot come in
 * as arguments from newInstance, and onCreateView asks for a fresh copy of the lot, which
 * onGetParkingCarMsg swaps in. Button clicks send requests through OrderLogic behind a wait
 * dialog, and the matching EventBus subscribers hide it, update the reservation cache and redraw
 * through updateParkingInfoView. While an InService or InReturn order is shown, a task on the
 * handler redraws the reservation time left each second until the time runs out or the fragment
 * pauses.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByIdMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderReturnCarMsg;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.velmerix.slmall.userapp.android.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_returncar_unbook)
public class ReturnCarUnBookFragment extends MotocarFragment {
    private static final String KEY_ORDER_INFO = "key_order_info";
    private static final String KEY_PARKING_INFO = "key_parking_info";
    private static final String TAG = "ReturnCar";
    /**
     * The order the panel works on; it is replaced by the copy in an order-list or reservation
     * reply, and edited in place when a cancellation succeeds.
     */
    OrderInfo orderInfo = null;

    /**
     * The lot shown; most methods read its fields without a null check, so it must be set from the
     * arguments before the view is drawn.
     */
    ParkingInfo parkingInfo = null;
    @ViewInject(R.id.tvCharge)
    AppCompatTextView tvCharge;
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;
    @ViewInject(R.id.ivCharge)
    AppCompatImageView ivCharge;
    @ViewInject(R.id.btnCancelPre)
    AppCompatButton btnCancelPre;
    @ViewInject(R.id.btnPre)
    AppCompatButton btnPre;
    @ViewInject(R.id.rlframe)
    RelativeLayout rlframe;
    @ViewInject(com.teldetix.map.R.id.contentPanel)
    LinearLayout contentPanel;
    @ViewInject(R.id.btnClose)
    AppCompatImageView btnClose;
    @ViewInject(R.id.imgPark)
    AppCompatImageView imgPark;
    @ViewInject(R.id.tvParkingName)
    AppCompatTextView tvParkingName;
    @ViewInject(R.id.tvAvaliableParking)
    AppCompatTextView tvAvaliableParking;
    @ViewInject(R.id.ivParkPosition)
    AppCompatImageView ivParkPosition;
    @ViewInject(R.id.btnNavCar)
    AppCompatButton btnNavCar;
    @ViewInject(R.id.ivCar)
    AppCompatImageView ivCar;
    @ViewInject(R.id.btnNavCar2)
    AppCompatButton btnNavCar2;
    @ViewInject(R.id.tlParkingInfo)
    TableLayout tlParkingInfo;
    @ViewInject(R.id.tlParkingBook)
    TableLayout tlParkingBook;
    /**
     * Runs the countdown task; the no-argument constructor binds it to the looper of the thread
     * that builds the fragment.
     */
    Handler handler = new Handler();
    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    /**
     * Set to tvTime once the views are injected in onCreateView; the countdown reads the label
     * through it.
     */
    WeakReference<AppCompatTextView> wrTime = null;
    WeakReference<ReturnCarUnBookFragment> wrContext = new WeakReference<ReturnCarUnBookFragment>(this);

    /**
     * Gives each thread its own CountTimeTask; the posts and removals here all run on the main
     * thread, so removeCallbacks finds the same instance that was posted.
     */
    final ThreadLocal<CountTimeTask> countTimeTask = new ThreadLocal<CountTimeTask>() {
        @Override
        protected CountTimeTask initialValue() {
            return new CountTimeTask();
        }
    };
    /**
     * Shows the reservation time left and reposts itself every 1000 ms. When the order has no
     * valid reservation it stops without reposting. When the time left is zero or less, it shows
     * the system-cancel text and posts a CancelOrderReturnCarMsg, the type
     * onCancelOrderReturnCarMsg handles, instead of scheduling another tick.
     */
    class CountTimeTask implements Runnable {

        @Override
        public void run() {
            if (isDetached() || isHidden() || isRemoving())
                return;
            ReturnCarUnBookFragment context = wrContext.get();
            AppCompatTextView time = wrTime.get();
            if (context != null && time != null) {
                if (FareRullerUtils.isPreParkingAvaliable(context.orderInfo)) {
                    long leftTime = FareRullerUtils.getPreParkingLeftTime(context.orderInfo);
                    if (leftTime > 0) {
                        time.setText(String.format("预约有效剩余时间：%1$s", FareRullerUtils.getTimeMMSSString(leftTime)));
                        handler.postDelayed(this, 1000);
                    } else {
                        //取消预约
                        time.setText(String.format("预约已被系统取消"));
                        post(new CancelOrderReturnCarMsg(0, true, "预约已被系统取消"));
                    }
                }
            }
        }
    };

    /**
     * Only order-list replies of this type are taken by onOrderInfoListMsg.
     */
    int ORDER_TYPE_UNPAY = 8;

    /**
     * Packs the order and the lot as parcelables; onCreateView reads them back, so the fragment
     * must be built here for getArguments to return a bundle.
     */
    public static ReturnCarUnBookFragment newInstance(OrderInfo currentOrderInfo, ParkingInfo pInfo) {
        ReturnCarUnBookFragment fragment = new ReturnCarUnBookFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ORDER_INFO, currentOrderInfo);
        args.putParcelable(KEY_PARKING_INFO, pInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        activity = (MotoShareActivity) getActivity();
        Bundle data = getArguments();
        parkingInfo = data.getParcelable(KEY_PARKING_INFO);
        orderInfo = data.getParcelable(KEY_ORDER_INFO);
        // This must come after the injection above, or the weak reference would hold a null label
        // and the countdown would never draw.
        wrTime = new WeakReference<AppCompatTextView>(tvTime);
        // Only sends the request; the reply arrives in onGetParkingCarMsg.
        loadParkingInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateParkingInfoView();
        if (!isLogin()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * The lot the reservation cache holds for orderInfo, read again on each redraw; null when the
     * order has no cached reservation.
     */
    private ParkingInfo preParkingInfo;

    /**
     * Fills the lot name and counts. For an order in service or being returned, it then picks the
     * booking layout and restarts the countdown. Any other status, or a null order, leaves that
     * part as it was.
     */
    private void updateParkingInfoView() {

        preParkingInfo = OrderInfoStateCache.getOrderParkingInfoFromCache(orderInfo);

        LogUtils.i(TAG, "刷新行程停车场信息");
        tvParkingName.setText(parkingInfo.Name);
        tvAvaliableParking.setText(String.format("%1$s个", parkingInfo.getLeftParking()));
        tvCharge.setText(String.format("%1$s个", parkingInfo.ChargingPiles));
        tvCardNum.setText(String.format("%1$s辆", parkingInfo.getLeftCar()));

        if (orderInfo != null) {
            OrderStatus orderState = orderInfo.getStatus();
            switch (orderState) {
                case InService:
                case InReturn:
                    switchParkingBookView();
                    break;
            }
        }
    }


    private void switchParkingBookView() {
        boolean hasPreOrderInfo = preParkingInfo != null;
        // With no cached reservation the lot counts as different. Example: reserved lot Index "A"
        // and shown lot "A" gives false, so the booking table shows and btnPre hides; shown lot
        // "B" gives true and offers btnPre.
        boolean isDiffPre = hasPreOrderInfo ? !preParkingInfo.Index.equals(parkingInfo.Index) : true;
        if (isDiffPre) {
            btnPre.setVisibility(View.VISIBLE);
            tlParkingBook.setVisibility(View.GONE);
            tlParkingInfo.setVisibility(View.VISIBLE);
        } else {
            btnPre.setVisibility(View.GONE);
            tlParkingBook.setVisibility(View.VISIBLE);
            tlParkingInfo.setVisibility(View.GONE);
            btnPre.setEnabled(true);
        }
        // Each call takes back the pending countdown and posts it again, so one runs.
        handler.removeCallbacks(countTimeTask.get());
        handler.post(countTimeTask.get());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused; onResume redraws and starts it again.
        handler.removeCallbacks(countTimeTask.get());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfoListMsg(OrderInfoListMsg msg) {
        // Takes the first order of a successful, non-empty reply of the unpaid type; other replies
        // are ignored.
        if (msg.isSuccess && msg.msgType == ORDER_TYPE_UNPAY && msg.mDatas != null && msg.mDatas.size() > 0) {
            orderInfo = msg.mDatas.get(0);
            // The status is parsed from the raw field of the new first entry; only orders in
            // service or being returned cause a redraw.
            OrderStatus orderState = OrderStatus.parse(orderInfo.Status);
            switch (orderState) {
                case InService:
                case InReturn:
                    updateParkingInfoView();
                    break;
            }
        }
    }

    @Event(value = {
            R.id.btnClose, R.id.rlframe,
            R.id.btnPre,
            R.id.btnCancelPre, R.id.btnNavCar, R.id.btnCancel, R.id.btnNavCar2,
            2131296407
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
            case R.id.btnCancel:
            case R.id.rlframe:
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.btnNavCar:
            case R.id.btnNavCar2:
                nav2parking();
                break;
            case R.id.btnPre:
                orderReturnCarLogic();
                break;
            case R.id.btnCancelPre:
                cancelOrderReturnCar();
                break;
        }
    }

    /**
     * 加载指定停车场信息
     */
    private void loadParkingInfo() {
        if (parkingInfo != null && !TextUtils.isEmpty(parkingInfo.Index)) {
            LogUtils.i(TAG, "加载停车场信息");
            ParkingLogic.getParkingById(parkingInfo.Index);
        } else {
            LogUtils.i(TAG, "无效的停车场信息");
        }
    }

    private void nav2parking() {
        LogUtils.i(TAG, "导航停车");
        if (parkingInfo != null) {
            // getTargetFragment must return a BaiduMapFragment here, or the cast throws.
            BaiduMapFragment mapFragment = (BaiduMapFragment) getTargetFragment();
            mapFragment.nav(new NavInfo(parkingInfo.getMapLatLng(), parkingInfo.Name));
        } else {
            LogUtils.i(TAG, "导航失败，没有选择停车场");
        }
    }

    /**
     * 预约停车场停车位处理
     */
    private void orderReturnCarLogic() {
        LogUtils.i(TAG, "预约停车位");
        // Decides whether to send a reservation. With no cached reservation it reserves at once,
        // without checking free spaces. If the shown lot is already the reserved one, it only
        // shows a toast. If the reservation is elsewhere, it reserves again only when
        // getLeftParking() is above zero, so 0 free shows the no-space toast. If the flag is set
        // but no lot is cached, it reserves.
        if (parkingInfo != null && orderInfo != null) {
            if (!OrderInfoStateCache.isOrderPreParking(orderInfo)) {
                orderReturnCar();
            } else {
                //已预约停车位
                ParkingInfo preParkingInfo = OrderInfoStateCache.getOrderParkingInfoFromCache(orderInfo);
                if (preParkingInfo != null) {
                    //判断预约停车场是否为选中停车场
                    if (preParkingInfo.Index.equals(parkingInfo.Index)) {
                        showToast("您已预约该停车场停车位");
                    } else {
                        //更改预约
                        if (parkingInfo.getLeftParking() > 0) {
                            orderReturnCar();
                        } else {
                            showToast("没有空闲停车位");
                        }
                    }
                } else {
                    orderReturnCar();
                }
            }
        }
    }


    private void orderReturnCar() {
        // The wait dialog stays until onOrderReturnCarMsg hides it.
        showUserWaite();
        OrderLogic.orderReturnCar(orderInfo.Index, parkingInfo.Index);
    }

    /**
     * 取消预约停车
     */
    private void cancelOrderReturnCar() {
        LogUtils.i(TAG, "取消预约停车位");
        // Cancels only when the order carries a lot id or name; orderInfo must be non-null here.
        if (!TextUtils.isEmpty(orderInfo.ParkingId) || !TextUtils.isEmpty(orderInfo.ParkingName)) {
            showUserWaite();
            OrderLogic.cancelOrderReturnCar(orderInfo.Index, parkingInfo.Index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderReturnCarMsg(OrderReturnCarMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            LogUtils.i(TAG, "预约停车位成功");
            // The cache is written against the order held before the reply's copy replaces it just
            // below.
            OrderInfoStateCache.setOrderPreParkingInfo(orderInfo, parkingInfo);
            showToast("预约停车位成功");
            if (msg.mData != null) {
                orderInfo = msg.mData;
                updateParkingInfoView();
            }
            // Fetches the lot again so its counts are current after the booking.
            loadParkingInfo();
        } else {
            LogUtils.i(TAG, "预约停车位失败");
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelOrderReturnCarMsg(CancelOrderReturnCarMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            LogUtils.i(TAG, "取消预约停车位成功");
            showToast("取消预约停车位成功");
            // The reservation is cleared, in the cache and on the held order as on the server,
            // before the views are refreshed.
            OrderInfoStateCache.setOrderPreParkingInfo(orderInfo, null);
            // Setting InService makes updateParkingInfoView take the booking branch, so the layout
            // is redrawn with no reservation cached.
            orderInfo.Status = OrderStatus.InService.getValue();
            orderInfo.ParkingId = null;
            orderInfo.ParkingName = null;
            loadParkingInfo();
            updateParkingInfoView();
            switchParkingBookView();
        } else {
            showToast(msg.msg);
            LogUtils.i(TAG, "取消预约停车位失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetParkingCarMsg(GetParkingByIdMsg msg) {
        if (msg.isSuccess && msg.mData != null && parkingInfo.Index.equals(msg.mData.Index)) {
            // The fetched copy replaces the lot passed in through the arguments; a reply for
            // another lot is left alone.
            parkingInfo = msg.mData;
            updateParkingInfoView();
        }
    }


}
