/*
 * Shows the fare for a finished rental and carries out its payment. The order arrives as an
 * argument. onCreateView fills the summary views and embeds a PayTypeFragment that offers the
 * payment sources allowed for the order's return type. The choice comes back as a PayTypeMsg,
 * which starts an Alipay, WeChat, balance or available-time payment through OrderLogic, and the
 * outcome arrives as a FarePayInfomsg. Alipay and WeChat continue through PayBackgroundActivity
 * and end in onActivityResult. A successful payment opens PayResultActivity and marks the order
 * paid in OrderInfoStateCache, which makes onResume remove this fragment.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.eventbusmsg.FarePayInfomsg;
import com.teldetix.loveshare.common.eventbusmsg.PayTypeMsg;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.ScreenUtil;
import com.teldetix.loveshare.common.utils.TimeUtil;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.ReturnCarType;
import com.teldetix.loveshare.config.TransactionSource;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.ui.activitys.PayResultActivity;
import com.teldetix.loveshare.ui.activitys.ProtocalActivity;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.PayBackgroundActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.util.PayActivityResultUtil;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_pay_fare)
@Deprecated
public class PayFareFragment extends BaseFragment{
    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    @ViewInject(R.id.tvPrice)
    AppCompatTextView tvPrice;

    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;

    @ViewInject(R.id.tvCarNum)
    AppCompatTextView tvCarNum;

    @ViewInject(R.id.tvProtocol)
    AppCompatTextView tvProtocol;

    @ViewInject(R.id.llEnmergency)
    LinearLayout llEnmergency;

    @ViewInject(R.id.llpayfare)
    LinearLayout llpayfare;

    @ViewInject(R.id.tvMoneyDesc)
    AppCompatTextView tvMoneyDesc;

    private static final String KEY_DATA = "KEY_DATA";


    /**
     * The order travels as a Parcelable argument and is read back in onCreate, so it comes back
     * with the fragment.
     */
    public static PayFareFragment newInstance(OrderInfo orderInfo) {
        PayFareFragment payFareFragment = new PayFareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, orderInfo);
        payFareFragment.setArguments(bundle);
        return payFareFragment;
    }

    private final String FRAGMENT_TAG_PAYFARE_BY_AVALIABLETIME = "payfare_by_avaliable_time_packcar";

    private static final String TAG = "payfare";

    /**
     * cost and time copy the order's Cost and rent length; initView sets them.
     */
    OrderInfo orderInfo = null;
    double cost = 0;
    long time = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment is created through newInstance with a non-null order, because
        // onCreateView reads the return type from it directly.
        orderInfo = getArguments().getParcelable(KEY_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = x.view().inject(this, inflater, container);
        initView(orderInfo);

        // Emergency returns may be paid by Alipay, WeChat or balance. Normal and person-hand
        // returns may also use available time. Any other return type gets an empty array.
        TransactionSource[] sources = null;
        ReturnCarType returnCarType =orderInfo.getReturnCarType();
        switch (returnCarType) {
            case Emergency:
                sources = new TransactionSource[]{TransactionSource.Alipay,TransactionSource.Wechat,TransactionSource.Balance};
                break;
            case Normal:
            case PersonHand:
                sources = new TransactionSource[]{TransactionSource.Alipay,TransactionSource.Wechat,TransactionSource.Balance,TransactionSource.AvailableTime};
                break;
            default:
                sources = new TransactionSource[]{};
        }
        // Rent length is held in milliseconds and handed to the picker in whole minutes: 5,400,000
        // ms becomes 90, and partial minutes are dropped.
        PayTypeFragment fragment = PayTypeFragment.newInstance(sources,orderInfo.Cost, TimeUnit.MILLISECONDS.toMinutes(orderInfo.getRentLen()));
        // Places the picker in the flPay container, replacing any fragment already there.
        getFragmentManager().beginTransaction().replace(R.id.flPay,fragment).commit();
        return v;
    }

    /**
     * Null data leaves every view and field unchanged, so updateView(null) changes nothing. The
     * emergency panel shows only for Emergency returns.
     */
    private void initView(OrderInfo data) {
        if (data != null) {
            this.orderInfo = data;
            cost = data.Cost;
            time = data.getRentLen();

            tvTime.setText(FareRullerUtils.getRentTimeString(data));

            tvPrice.setText(String.format("￥%1s元", data.Cost));
            tvDistance.setText(String.format("%1$sKm", data.DrivingMileage));
            tvCarNum.setText(String.format("车牌：%1$s", data.CarNum));
            ReturnCarType returnCarType = data.getReturnCarType();
            switch (returnCarType) {
                case Emergency:
                    llEnmergency.setVisibility(View.VISIBLE);
                    break;
                default:
                    llEnmergency.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Event({R.id.button, R.id.tvProtocol})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvProtocol:
                ProtocalActivity.viewPrice(view.getContext());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTypeMsg(PayTypeMsg msg){
        // Ignores absent or failed selections, so no payment request goes out until the picker
        // reports success.
        if(msg==null||!msg.isSuccess){
            return;
        }
        // Alipay and WeChat send the user's IP with the request; balance and available time need
        // only the order index.
        switch (msg.mData){
            case Alipay:
                OrderLogic.payOrder(orderInfo.Index, TransactionSource.Alipay, UserUtil.getInstance().getIp());
                break;
            case Wechat:
                OrderLogic.payOrder(orderInfo.Index, TransactionSource.Wechat, UserUtil.getInstance().getIp());
                break;
            case Balance:
                OrderLogic.payOrderByBalance(orderInfo.Index);
                break;
            case AvailableTime:
                // Time packages pay at once. Car packages first show a confirmation with the
                // rental length in days, and only onPositive sends the payment. Any other rental
                // type does nothing.
                BookType rentalCarType = orderInfo.getRentalCarType();
                switch (rentalCarType) {
                    case PackTime:
                        OrderLogic.payOrderByAvailableTime(orderInfo.Index);
                        break;
                    case PackCar:
                        long days = TimeUtil.convertDays(orderInfo.getRentLen());
                        LogUtils.d(TAG, "payfare days:" + days);
                        CommonDialogFragment dialogFragemnt = CommonDialogFragment.getPackCarPayFareDialogFragemnt(days,
                                new CommonDialogFragment.OnDialogClickListner() {
                                    @Override
                                    public void onPositive() {
                                        OrderLogic.payOrderByAvailableTime( orderInfo.Index);
                                    }

                                    @Override
                                    public void onDissmiss() {

                                    }

                                    @Override
                                    public void onNegative() {

                                    }

                                    @Override
                                    public void onNeutral() {

                                    }
                                });
                        dialogFragemnt.show(getFragmentManager(), FRAGMENT_TAG_PAYFARE_BY_AVALIABLETIME);
                        break;
                }
                break;

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFarePayInfomsg(FarePayInfomsg infomsg) {
        if (infomsg == null) {
            return;
        }
        // A failed Alipay or WeChat request carries no payment data; its reason is shown instead.
        if (!infomsg.isSuccess && (infomsg.type == TransactionSource.Alipay || infomsg.type == TransactionSource.Wechat)) {
            showToast(infomsg.msg);
            return;
        }

        // 1 = Alipay, 2 = WeChat pay
        switch (infomsg.type) {
            case Alipay:
                // infomsg.data.data is passed to PayBackgroundActivity, whose result comes back
                // through onActivityResult below.
                PayBackgroundActivity.startActivityForResult(this, PayBackgroundActivity.TYPE_ALIPAY, infomsg.data.data);
                break;
            case Wechat:
                PayBackgroundActivity.startActivityForResult(this, PayBackgroundActivity.TYPE_WECHAT, infomsg.data.data);
                break;
            case AvailableTime:
            case Balance:
                // The server message is shown for both outcomes. Only success opens the result
                // page and marks the order paid; a failed balance or available-time payment ends
                // with the toast alone.
                showToast(infomsg.msg);
                if (infomsg.isSuccess) {
                    onSuccess();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the order is marked paid, this fragment removes itself when it resumes, for example
        // on returning from the result page.
        if (OrderInfoStateCache.isOrderPay(orderInfo)) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
        int screenHeight=ScreenUtil.getScreenHeight(getContext());
        // Sets the pay panel to half the screen height, such as 960 px on a 1920 px screen;
        // integer division drops any half pixel.
        llpayfare.getLayoutParams().height=screenHeight/2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayActivityResultUtil reads the result of PayBackgroundActivity. Success shows the
        // success result and marks the order paid; failure only shows the failed result.
        PayActivityResultUtil.onActivityResult(requestCode, resultCode, data, new PayActivityResultUtil.PayListener() {
            @Override
            public void onSuccess(Intent data) {
                PayResultActivity.viewResult(PayFareFragment.this.getContext(), PayFareFragment.this.orderInfo, true);
                OrderInfoStateCache.setOrderIsPay(PayFareFragment.this.orderInfo);
            }

            @Override
            public void onFailure() {
                PayResultActivity.viewResult(PayFareFragment.this.getContext(), PayFareFragment.this.orderInfo, false);
            }
        });
    }

    /**
     * Success path for balance and available-time payments: it shows the success result, then
     * records the order as paid so that onResume removes this fragment.
     */
    public void onSuccess() {
        PayResultActivity.viewResult(getContext(), orderInfo, true);
        OrderInfoStateCache.setOrderIsPay(orderInfo);
    }

    /**
     * Shows the failed result page; msg itself is not displayed.
     */
    public void onError(String msg) {
        PayResultActivity.viewResult(getContext(), orderInfo, false);
    }


    /**
     * Logs the new order as JSON and redraws the summary; the payment sources and picker built in
     * onCreateView stay as they were.
     */
    public void updateView(OrderInfo data) {
        LogUtils.d(TAG, "更新行程信息:" + new Gson().toJson(data));
        initView(data);
    }
}
