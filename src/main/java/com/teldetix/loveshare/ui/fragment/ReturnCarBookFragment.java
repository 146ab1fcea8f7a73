/*
 * Shows one parking lot as the place to return a car during an active order, and lets the user
 * reserve a space there, cancel that reservation or navigate to the lot. newInstance parcels the
 * order and lot into the arguments, and onCreateView reads them back and asks ParkingLogic for
 * fresh lot data. Replies to that request and to OrderLogic calls arrive on the main thread in the
 * @Subscribe methods, which replace the held orderInfo or parkingInfo and redraw through
 * updateParkingInfoView. OrderInfoStateCache holds which lot the order has reserved, and
 * switchParkingBookView reads it to choose which table to show. A CountTimeTask posted on the
 * Handler redraws the remaining reservation time each second until onPause removes it.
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
@ContentView(R.layout.fragment_returncar_book)
public class ReturnCarBookFragment extends MotocarFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_ORDER_INFO = "key_order_info";
    private static final String KEY_PARKING_INFO = "key_parking_info";
    private static final String TAG = "ReturnCar";


    @ViewInject(R.id.rlframe)
    RelativeLayout rlframe;
    @ViewInject(com.teldetix.map.R.id.contentPanel)
    LinearLayout contentPanel;
    @ViewInject(R.id.btnClose)
    AppCompatImageView btnClose;
    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;
    @ViewInject(R.id.tvParkingName)
    AppCompatTextView tvParkingName;
    @ViewInject(R.id.btnCancelPre)
    AppCompatButton btnCancelPre;
    @ViewInject(R.id.btnNavCar2)
    AppCompatButton btnNavCar2;
    @ViewInject(R.id.imgPark)
    AppCompatImageView imgPark;
    @ViewInject(R.id.tvAvaliableParking)
    AppCompatTextView tvAvaliableParking;
    @ViewInject(R.id.ivParkPosition)
    AppCompatImageView ivParkPosition;
    @ViewInject(R.id.tvCharge)
    AppCompatTextView tvCharge;
    @ViewInject(R.id.ivCharge)
    AppCompatImageView ivCharge;
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;
    @ViewInject(R.id.ivCar)
    AppCompatImageView ivCar;
    @ViewInject(R.id.btnNavCar)
    AppCompatButton btnNavCar;
    @ViewInject(R.id.btnPre)
    AppCompatButton btnPre;
    @ViewInject(R.id.tlParkingInfo)
    TableLayout tlParkingInfo;
    @ViewInject(R.id.tlParkingBook)
    TableLayout tlParkingBook;


    /**
     * Both start from the arguments and are replaced by event replies; updateParkingInfoView reads
     * parkingInfo fields without a null check, so a lot must be passed in before onResume runs.
     */
    OrderInfo orderInfo = null;
    ParkingInfo parkingInfo = null;
    /**
     * Lot the cache records as reserved for the current order, read again on each redraw; null
     * means no reservation is cached.
     */
    private ParkingInfo preParkingInfo;

    Handler handler = new Handler();
    /**
     * The countdown task reaches the time label and this fragment only through these weak
     * references, and skips its work once either is cleared.
     */
    WeakReference<AppCompatTextView> wrTime = null;

    WeakReference<ReturnCarBookFragment> wrContext = new WeakReference<>(this);

    /**
     * On any one thread get() lazily creates one CountTimeTask and returns that same instance
     * after that, so removeCallbacks can find what post queued.
     */
    final ThreadLocal<CountTimeTask> countTimeTask = new ThreadLocal<CountTimeTask>() {
        @Override
        protected CountTimeTask initialValue() {
            return new CountTimeTask();
        }
    };

    /**
     * onOrderInfoListMsg handles only messages whose msgType equals this value.
     */
    int ORDER_TYPE_UNPAY = 8;


    public static ReturnCarBookFragment newInstance(OrderInfo orderInfo, ParkingInfo parkingInfo) {
        ReturnCarBookFragment fragment = new ReturnCarBookFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ORDER_INFO, orderInfo);
        args.putParcelable(KEY_PARKING_INFO, parkingInfo);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields.
        View view = x.view().inject(this, inflater, container);
        // The cast throws ClassCastException if the host is any other activity.
        activity = (MotoShareActivity) getActivity();

        Bundle bundle = getArguments();
        parkingInfo = bundle.getParcelable(KEY_PARKING_INFO);
        orderInfo = bundle.getParcelable(KEY_ORDER_INFO);
        // Created after injection so the reference points at the injected label.
        wrTime = new WeakReference<>(tvTime);
        // Only sends the request; the reply is handled in onGetParkingCarMsg.
        loadParkingInfo();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateParkingInfoView();
        // The view is redrawn first, then the fragment removes itself when no user is logged in.
        if (!isLogin()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void updateParkingInfoView() {
        preParkingInfo = OrderInfoStateCache.getOrderParkingInfoFromCache(orderInfo);
        LogUtils.i(TAG, "刷新行程停车场信息");
        tvParkingName.setText(parkingInfo.Name);
        // The format puts the count before a unit character, e.g. 3 free spaces shows as "3个".
        tvAvaliableParking.setText(String.format("%1$s个", parkingInfo.getLeftParking()));
        tvCharge.setText(String.format("%1$s个", parkingInfo.ChargingPiles));
        tvCardNum.setText(String.format("%1$s辆", parkingInfo.getLeftCar()));

        // Only InService and InReturn orders switch tables and start the countdown; other statuses
        // only update the lot text.
        if (orderInfo != null) {
            OrderStatus orderStatus = orderInfo.getStatus();
            switch (orderStatus) {
                case InService:
                    switchParkingBookView();
                    break;
                case InReturn:
                    switchParkingBookView();
                    break;
                default:
            }
        }
    }

    private void switchParkingBookView() {
        // True when nothing is reserved or the reserved lot differs from the shown one: reserved
        // "A" while showing "B" gives true, so the reserve button and lot info table appear;
        // matching indexes show the booking table instead.
        boolean isDiffPre = preParkingInfo == null ? true : !preParkingInfo.Index.equals(parkingInfo.Index);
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
        // On the main thread the ThreadLocal always returns the same CountTimeTask, so each call
        // here takes back its pending run and posts that one instance again.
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
        // Only a successful reply of the matching type with a non-empty list is used, and only its
        // first order is taken.
        if (msg.isSuccess && msg.msgType == ORDER_TYPE_UNPAY) {
            if (msg.mDatas != null && msg.mDatas.size() > 0) {
                orderInfo = msg.mDatas.get(0);
                OrderStatus orderStatus = OrderStatus.parse(orderInfo.Status);

                switch (orderStatus) {
                    case InService:
                    // InReturn shares the InService redraw; the fall-through into default does
                    // nothing more.
                    case InReturn:
                        updateParkingInfoView();
                    default:
                }
            }
        }
    }

    // Refreshes the remaining reservation time once per second
    class CountTimeTask implements Runnable {
        @Override
        public void run() {

            // Returning here without posting again ends the one-second loop.
            if (isDetached() || isHidden() || isRemoving())
                return;

            ReturnCarBookFragment context = wrContext.get();
            AppCompatTextView textView = wrTime.get();

            // Nothing is drawn or scheduled unless the order still has an available reservation.
            if (context != null && textView != null &&
                    FareRullerUtils.isPreParkingAvaliable(context.orderInfo)) {
                long leftTime = FareRullerUtils.getPreParkingLeftTime(context.orderInfo);
                // A positive time shows the minutes and seconds and posts this same task again in
                // 1000 ms; at zero or below the label shows the system-cancel text, a successful
                // CancelOrderReturnCarMsg is built, and the loop stops.
                if (leftTime > 0) {
                    textView.setText(String.format("预约有效剩余时间：%1$s", FareRullerUtils.getTimeMMSSString(leftTime)));
                    handler.postDelayed(this, 1000);
                } else {
                    textView.setText(String.format("预约已被系统取消"));
                    post(new CancelOrderReturnCarMsg(0, true, "预约已被系统取消"));
                }
            }
        }
    }

    @Event({R.id.btnCancel, R.id.btnClose, R.id.rlframe, R.id.btnCancelPre, R.id.btnNavCar,
            R.id.btnNavCar2, R.id.btnPre, R.id.imgPark})
    private void onClick(View view) {
        // btnClose, rlframe and btnCancel all remove the fragment; both navigation buttons go to
        // nav2parking.
        switch (view.getId()) {
            case R.id.btnClose:
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.rlframe:
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.btnCancel:
                getFragmentManager().beginTransaction().remove(this).commit();

                break;
            case R.id.btnCancelPre:
                cancelOrderReturnCar();
                break;
            case R.id.btnNavCar:
            case R.id.btnNavCar2:
                nav2parking();
                break;
            case R.id.btnPre:
                orderReturnCarLogic();
                break;

            default:
        }
    }

    private void loadParkingInfo() {
        // An empty Index would make the request pointless, so only a log line is written.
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
            // The target fragment must be a BaiduMapFragment; it receives the lot's map position
            // and name to navigate.
            BaiduMapFragment fragment = (BaiduMapFragment) getTargetFragment();
            String name = parkingInfo.Name;
            fragment.nav(new NavInfo(parkingInfo.getMapLatLng(), name));
        } else {
            LogUtils.i(TAG, "导航失败，没有选择停车场");
        }
    }


    private void orderReturnCarLogic() {
        LogUtils.i(TAG, "预约停车位");
        if (parkingInfo != null && orderInfo != null) {

            // No reservation leads straight to booking; a cached reservation for this same lot
            // only shows a toast; one for another lot books only when getLeftParking() is above 0;
            // a reservation flag with no cached lot books as well.
            boolean isPreParking = OrderInfoStateCache.isOrderPreParking(orderInfo);
            if (!isPreParking) {
                orderReturnCar();
            } else {
                ParkingInfo preparking = OrderInfoStateCache.getOrderParkingInfoFromCache(orderInfo);
                if (preparking != null) {
                    if (preparking.Index.equals(parkingInfo.Index)) {
                        showToast("您已预约该停车场停车位");
                    } else {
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
        // The wait indicator shown here is hidden when onOrderReturnCarMsg arrives.
        showUserWaite();
        OrderLogic.orderReturnCar(orderInfo.Index, parkingInfo.Index);
    }

    private void cancelOrderReturnCar() {
        LogUtils.i(TAG, "取消预约停车位");
        // Nothing is sent, and no wait indicator is shown, unless the order carries a parking id
        // or name.
        if (!TextUtils.isEmpty(orderInfo.ParkingId) || !TextUtils.isEmpty(orderInfo.ParkingName)) {
            showUserWaite();
            OrderLogic.cancelOrderReturnCar(orderInfo.Index, parkingInfo.Index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderReturnCarMsg(OrderReturnCarMsg msg) {
        // The wait indicator is hidden before the result is checked, so it closes on failure too.
        hiddenUserWaite();
        if (msg.isSuccess) {
            LogUtils.i(TAG, "预约停车位成功");
            // The cache is written before the redraw, so switchParkingBookView sees this lot as
            // reserved and shows the booking table.
            OrderInfoStateCache.setOrderPreParkingInfo(orderInfo, parkingInfo);
            showToast("预约停车位成功");
            if (msg.mData != null) {
                orderInfo = msg.mData;
                updateParkingInfoView();
            }
            // Reloads the lot so its free-space count reflects the new reservation.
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
            // before the refresh calls below read it.
            OrderInfoStateCache.setOrderPreParkingInfo(orderInfo, null);
            // The order is set back to InService locally, so the redraw below still takes the
            // booking-view branch.
            orderInfo.Status = OrderStatus.InService.getValue();
            orderInfo.ParkingId = null;
            orderInfo.ParkingName = null;
            loadParkingInfo();
            updateParkingInfoView();
            // With the cache cleared isDiffPre is true, so the reserve button and lot info table
            // return and the countdown task is posted again.
            switchParkingBookView();
        } else {
            showToast(msg.msg);
            LogUtils.i(TAG, "取消预约停车位失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetParkingCarMsg(GetParkingByIdMsg msg) {
        // Replies to loadParkingInfo replace the lot passed in through the arguments, and the
        // counts are redrawn from the new data. A reply for another lot is not this one's.
        if (msg.isSuccess && msg.mData != null && parkingInfo.Index.equals(msg.mData.Index)) {
            parkingInfo = msg.mData;
            updateParkingInfoView();
        }
    }


}
