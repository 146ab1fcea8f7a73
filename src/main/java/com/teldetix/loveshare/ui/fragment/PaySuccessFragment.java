/*
 * Shows the success screen for a paid order. On each start it reads the order from the host
 * PayResultActivity and fills in mileage, rental duration and cost. The button closes the host
 * activity.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.ui.activitys.PayResultActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_pay_result_success)
@Deprecated
public class PaySuccessFragment extends BaseFragment {

    @ViewInject(R.id.btnBook)
    AppCompatButton btnBook;

    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;

    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    @ViewInject(R.id.tvFee)
    AppCompatTextView tvFee;

    @ViewInject(R.id.tvFeeNeed)
    AppCompatTextView tvFeeNeed;

    @ViewInject(R.id.tvFeedPay)
    AppCompatTextView tvFeedPay;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View v= x.view().inject(this,inflater,container);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be a PayResultActivity, or the cast throws. The null check skips filling
        // the views while no activity is attached.
        PayResultActivity payResultActivity = (PayResultActivity) this.getActivity();
        if(payResultActivity!=null){
            OrderInfo orderInfo = payResultActivity.getOrderInfo();
            //行程 时间
            tvDistance.setText(String.format("%1$.2f Km",orderInfo.DrivingMileage));
            long rentLen = orderInfo.getRentLen();
            // Splits milliseconds into days, hours, minutes and seconds by repeated division and
            // subtraction. For example, 90,061,000 ms gives 1 day with 3,661,000 left, then 1
            // hour, 1 minute and 1 second, shown as 1天1小时1分1秒. Leftover milliseconds are dropped.
            long day = rentLen / (24 * 60 * 60 * 1000);
            long surplus = rentLen - day * (24 * 60 * 60 * 1000);
            long hour = surplus / (60 * 60 * 1000);
            surplus = surplus - hour * (60 * 60 * 1000);
            long minute = surplus / (60 * 1000);
            surplus = surplus - minute * (60 * 1000);
            long second = surplus / (1000);
            StringBuffer stringBuffer = new StringBuffer(String.format("%1$s小时%2$s分%3$s秒",hour,minute,second));
            // The day count is prefixed only when at least one whole day has passed, so rentals
            // under a day start with hours.
            if(day>0){
                stringBuffer.insert(0,String.format("%1$s天",day));
            }
            tvTime.setText(stringBuffer.toString());

            //费用信息
            tvFee.setText(String.format("￥%1$.2f 元",orderInfo.Cost));
            tvFeeNeed.setText(String.format("￥%1$.2f 元",orderInfo.Cost));
            tvFeedPay.setText(String.format("￥%1$.2f 元",orderInfo.Cost));

        }


    }

    /**
     * Finishes the host activity instead of removing only this fragment.
     */
    @Event({R.id.btnBook})
    private void onClick(View view) {
        this.getActivity().finish();
    }
}
