/*
 * Shows one reserved order passed in through newInstance: car model, plate, parking place,
 * address, creation time and distance, plus a countdown of how long the reservation stays valid.
 * The order is read from the arguments bundle in onCreateView, and both initView and the countdown
 * depend on it. onResume starts a countdown subscription for PreOrder status and onPause disposes
 * it, so the subscription runs only while the fragment is resumed. The isAvaliable flag set by the
 * countdown gates every button. Once time runs out, the order is marked Canceled locally and
 * clicks only show a toast. Button actions are delegated to the hosting MyorderActivity.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teldetix.loveshare.common.cache.CarInfoLruCache;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.eventbusmsg.FindOrderCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.BusinessTimeUtils;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.ui.activitys.MyorderActivity;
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
 * 独享车我的行程预约中Fragment
 *
 */
@Deprecated
@ContentView(R.layout.fragment_myorder_book)
public class MyOrderBookFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and onCreateView; both must use the same string or the
     * order is lost.
     */
    private final static String KEY_ORDERINFO = "orderInfo";

    @ViewInject(R.id.btnRemoteLock)
    RelativeLayout btnRemoteLock;
    @ViewInject(R.id.btnCancelPre)
    AppCompatTextView btnCancelPre;
    @ViewInject(R.id.tvCarName)
    AppCompatTextView tvCarName;
    @ViewInject(R.id.tvTimePre)
    AppCompatTextView tvTimePre;
    @ViewInject(R.id.tvAddress)
    AppCompatTextView tvAddress;
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;
    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;
    @ViewInject(R.id.tvFun1)
    AppCompatTextView tvFun1;
    @ViewInject(R.id.btnNavCar)
    LinearLayout btnNavCar;
    @ViewInject(R.id.btnFindCar)
    AppCompatTextView btnFindCar;
    @ViewInject(R.id.tvParkingName)
    AppCompatTextView tvParkingName;
    @ViewInject(R.id.tvTimeLeave)
    AppCompatTextView tvTimeLeave;

    /**
     * Set from the arguments in onCreateView. initView reads its fields directly, so newInstance
     * must be given a non-null order.
     */
    OrderInfo mOrderInfo = null;

    /**
     * Create the fragment through this factory so the order travels in the arguments bundle, which
     * the fragment framework keeps when it re-creates the fragment.
     */
    public static MyOrderBookFragment newInstance(OrderInfo orderInfo) {
        MyOrderBookFragment fragment = new MyOrderBookFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ORDERINFO, orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // The order must be read before initView below, because initView uses it to fill every
        // text view.
        mOrderInfo = getArguments().getParcelable(KEY_ORDERINFO);

        x.view().inject(this, view);

        initView();
        return view;
    }

    private void initView() {
        // The car may not be cached yet. With no entry, a fixed model name is shown, and the null
        // CarInfo is still passed to the distance helper below.
        CarInfo carInfo = CarInfoLruCache.getCarInfo(mOrderInfo.Carid);
        if (carInfo == null) {
            tvCarName.setText("奇瑞小蚂蚁EQ1");
        } else {
            tvCarName.setText(carInfo.getModel());
        }
        tvCardNum.setText(String.format("%1$s", mOrderInfo.CarNum));

        String parkName = TextUtils.isEmpty(mOrderInfo.ParkingName) ? "未知" : mOrderInfo.ParkingName;
        tvParkingName.setText(parkName);
        tvAddress.setText(mOrderInfo.LeaseAddress);
        tvTimePre.setText("开始时间: " + CSTimeUtils.getDateTimeString(mOrderInfo.getCreateDate()));

        //显示车辆距离
        tvDistance.setText(DistanceUtils.getCarinfoDistanceString(carInfo));

        // Placeholder text that the first countdown tick started in onResume replaces.
        tvTimeLeave.setText("有效时间　05:00");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mOrderInfo != null) {
            OrderStatus status = mOrderInfo.getStatus();
            switch (status) {
                case PreOrder:
                    // Disposes any earlier countdown first, so resuming again never leaves two
                    // subscriptions updating the same view.
                    checkCancelOrderDisposable();
                    //计算预约时长
                    cancelOrderDisposable = BusinessTimeUtils.caculateOrderPreTime(mOrderInfo, new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            isAvaliable = aLong > 0;
                            if (isAvaliable) {
                                tvTimeLeave.setText(String.format("有效时间　%1$s", FareRullerUtils.getTimeMMSSString(aLong)));
                            } else {
                                isAvaliable = false;
                                mOrderInfo.Status = OrderStatus.Canceled.getValue();
                                tvTimeLeave.setText("已失效...");
                                cancelOrderDisposable.dispose();
                            }
                        }
                    });
                    break;
                default:
                    // Other statuses need no countdown, so any leftover subscription is only
                    // cleared.
                    checkCancelOrderDisposable();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the fragment is not in the foreground; onResume starts a new
        // one.
        checkCancelOrderDisposable();
    }

    /**
     * Nulls the field after disposing, so repeated calls from onResume, onPause and the countdown
     * path do nothing extra.
     */
    private void checkCancelOrderDisposable() {
        if (cancelOrderDisposable != null) {
            cancelOrderDisposable.dispose();
            cancelOrderDisposable = null;
        }
    }

    private Disposable cancelOrderDisposable;

    private void cancelOrder() {
        MyorderActivity activity = (MyorderActivity) getActivity();
        if (activity != null) {
            activity.cancelOrder(mOrderInfo);
        }
    }

    /**
     * Only a countdown tick with remaining time above zero sets this to true, so the buttons stay
     * blocked until the first such tick arrives.
     */
    boolean isAvaliable = false;

    @Event({R.id.btnRemoteLock, R.id.btnCancelPre, R.id.btnNavCar, R.id.btnFindCar})
    private void onClick(View view) {
        MyorderActivity activity = (MyorderActivity) getActivity();
        // A missing host, an expired reservation or a countdown that has not yet ticked all block
        // every action with the same toast.
        if (activity == null || isAvaliable == false) {
            showToast("行程已失效");
            return;
        }
        // Each button hands the order to the matching MyorderActivity method; the activity owns
        // dialogs, navigation and network calls.
        switch (view.getId()) {
            case R.id.btnRemoteLock:
                activity.showRemoteUnlockCarDialogFragment(mOrderInfo);
                break;
            case R.id.btnCancelPre:
                activity.cancelOrderWithDialog(mOrderInfo);
                break;
            case R.id.btnNavCar:
                activity.nav2PcikCar(mOrderInfo);
                break;
            case R.id.btnFindCar:
                activity.findOrderCar(mOrderInfo);
                break;
        }
    }

    /**
     * Handles FindOrderCarMsg on the main thread. Success shows a fixed horn-or-flash hint, and
     * failure shows the message's own text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindOrderCarMsg(FindOrderCarMsg msg) {
        if (msg.isSuccess) {
            showToast("已为您鸣笛或双闪该车辆，请注意查看。");
        } else {
            showToast(msg.msg);
        }
    }
}
