/*
 * Shows an order that is in service, being returned or awaiting payment, and routes its one main
 * button to returning the car or paying. The order comes from the arguments bundle. onResume asks
 * CarInfoLruCache to check for the car and then renders, and each GetCarMsg event renders again.
 * updateView fills the start side first, then picks the end side, status label and button text
 * from the order status. onClick uses the same status split to call the host MyorderActivity.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teldetix.loveshare.common.cache.CarInfoLruCache;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.config.ReturnCarType;
import com.teldetix.loveshare.ui.activitys.MyorderActivity;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 独享车我的行程支付中Fragment
 *
 */
@Deprecated
@ContentView(R.layout.fragment_myorder_pay)
public class MyOrderPayFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and onCreateView for the parcelable order.
     */
    private final static String KEY_ORDERINFO = "orderInfo";

    @ViewInject(R.id.tvState)
    AppCompatTextView tvState;
    @ViewInject(R.id.btnRemoteLock)
    RelativeLayout btnRemoteLock;
    @ViewInject(R.id.tvCarName)
    AppCompatTextView tvCarName;
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;
    @ViewInject(R.id.tvSeats)
    AppCompatTextView tvSeats;
    @ViewInject(R.id.tvParkStart)
    AppCompatTextView tvParkStart;
    @ViewInject(R.id.tvParkEnd)
    AppCompatTextView tvParkEnd;
    @ViewInject(R.id.tvParkStartAddress)
    AppCompatTextView tvParkStartAddress;
    @ViewInject(R.id.tvParkEndAddress)
    AppCompatTextView tvParkEndAddress;
    @ViewInject(R.id.tvTimeStart)
    AppCompatTextView tvTimeStart;
    @ViewInject(R.id.tvTimeEnd)
    AppCompatTextView tvTimeEnd;
    @ViewInject(R.id.btnRemoteLockText)
    AppCompatTextView btnRemoteLockText;

    /**
     * Read once in onCreateView. onResume, updateView and onClick use it without checks, so
     * newInstance must receive a non-null order.
     */
    OrderInfo mOrderInfo = null;

    public static MyOrderPayFragment newInstance(OrderInfo orderInfo) {
        MyOrderPayFragment fragment = new MyOrderPayFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ORDERINFO, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        mOrderInfo = getArguments().getParcelable(KEY_ORDERINFO);

        x.view().inject(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        //尝试碰缓存
        CarInfoLruCache.checkCache(mOrderInfo.Carid);
        updateView();
    }

    /**
     * Any GetCarMsg triggers a full redraw without reading the message, so an event for a
     * different car also redraws this view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarMsg(GetCarMsg msg) {
        updateView();
    }

    private void updateView() {
        // Until the car is cached, a fixed model name stands in for it.
        CarInfo carInfo = CarInfoLruCache.getCarInfo(mOrderInfo.Carid);
        if (carInfo == null) {
            tvCarName.setText("奇瑞小蚂蚁EQ1");
        } else {
            tvCarName.setText(carInfo.getModel());
        }
        tvCardNum.setText(String.format("%1$s", mOrderInfo.CarNum));

        // The start side uses LeaseParkingName, falling back to the generic 停车场 label when that
        // name is null or empty.
        String parkName = TextUtils.isEmpty(mOrderInfo.LeaseParkingName) ? "停车场" : mOrderInfo.LeaseParkingName;
        tvParkStart.setText(parkName);
        tvParkStartAddress.setText(mOrderInfo.LeaseAddress);
        tvTimeStart.setText(String.format("开始时间: %1$s", CSTimeUtils.getDateTimeString(mOrderInfo.getStartDate())));

        OrderStatus status = mOrderInfo.getStatus();
        switch (status) {
            // InReturn and InService render alike. The end time is the current service time, and
            // the end place is the car's location string built from mOrderInfo.Index.
            case InReturn:
            case InService:
                tvState.setText("服务中");
                btnRemoteLockText.setText("去还车");
                tvTimeEnd.setText(String.format("当前时间: %1$s", CSTimeUtils.getDateTimeString(CSTimeUtils.getServiceTime())));
                tvParkEnd.setText("当前位置");
                tvParkEndAddress.setText(DistanceUtils.getCarLocationString(mOrderInfo.Index));
                break;
            // Awaiting payment shows the recorded end date and the order's return address.
            case InPayment:
                tvState.setText("待支付");
                btnRemoteLockText.setText("去支付");
                tvTimeEnd.setText(String.format("结束时间: %1$s", CSTimeUtils.getDateTimeString(mOrderInfo.getEndDate())));
                ReturnCarType type = mOrderInfo.getReturnCarType();
                // PersonHand and Normal returns show the return parking name, with the same 停车场
                // fallback. Every other return type shows the generic 还车地址 label.
                switch (type) {
                    case PersonHand:
                    case Normal:
                        String returnParkName = TextUtils.isEmpty(mOrderInfo.ParkingName) ? "停车场" : mOrderInfo.ParkingName;
                        tvParkEnd.setText(returnParkName);
                        break;
                    default:
                        tvParkEnd.setText("还车地址");
                        break;
                }
                tvParkEndAddress.setText(mOrderInfo.ReturnAddress);
                break;
            // For any other status, the end side, state label and button text keep whatever the
            // layout or an earlier render put there.
            default:
                break;

        }
    }

    @Event({R.id.btnRemoteLock})
    private void onClick(View view) {
        MyorderActivity activity = (MyorderActivity) getActivity();
        if (activity == null) {
            return;
        }
        OrderStatus status = mOrderInfo.getStatus();
        // Matches updateView: the button reads 去还车 for InReturn and InService and 去支付 for
        // InPayment. Any other status makes the tap do nothing.
        switch (status) {
            case InReturn:
            case InService:
                activity.returnCar();
                break;
            case InPayment:
                activity.payOrder();
                break;
            default:
                break;
        }
    }
}
