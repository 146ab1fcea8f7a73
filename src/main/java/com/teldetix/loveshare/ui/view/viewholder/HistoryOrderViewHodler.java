/*
 * Displays a completed rental order in the history list with two actions. The constructor binds
 * the annotated views and registers the holder on btnDetail and btnNext. updateView logs and
 * stores the order, then fills the times, cost, mileage, start address and return address. onClick
 * reads the stored order and routes by button id: btnDetail opens
 * OrderDetailActivity.viewOrderDetail, and btnNext opens AppraiseActivity.viewOrderDetail. Only
 * the Completed status can be bound; any other status throws.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.ui.activitys.AppraiseActivity;
import com.teldetix.loveshare.ui.activitys.OrderDetailActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_history_order)
public class HistoryOrderViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.tvTimeStart)
    public AppCompatTextView tvTimeStart;
    @ViewInject(R.id.tvTimeEnd)
    public AppCompatTextView tvTimeEnd;
    @ViewInject(R.id.tvMoney)
    public AppCompatTextView tvMoney;
    @ViewInject(R.id.tvDistance)
    public AppCompatTextView tvDistance;
    @ViewInject(R.id.tvAddressStart)
    public AppCompatTextView tvAddressStart;
    @ViewInject(R.id.tvAddressEnd)
    public AppCompatTextView tvAddressEnd;
    @ViewInject(R.id.tvCardNum)
    public AppCompatTextView tvCardNum;
    @ViewInject(R.id.btnNext)
    public AppCompatButton btnNext;
    @ViewInject(R.id.btnDetail)
    public AppCompatButton btnDetail;
    /**
     * Last bound order, shared by updateView and onClick. Clicks are ignored while it is null.
     */
    OrderInfo mOrderInfo = null;
    final String TAG = "order_completed";

    public HistoryOrderViewHodler(View view) {
        super(view);
        x.view().inject(this, view);
        btnDetail.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    public void updateView(OrderInfo order) {
        LogUtils.d(TAG, new Gson().toJson(order));

        // Assigned before the null check, so binding null clears it and later clicks do nothing.
        mOrderInfo = order;
        if (mOrderInfo == null) return;


        OrderStatus status = mOrderInfo.getStatus();
        tvCardNum.setText(String.format("车牌：%1$s", order.CarNum));//车牌号
        switch (status) {
            case Completed:
                tvTimeStart.setText(CSTimeUtils.getDateTimeString( mOrderInfo.getStartDate()));
                tvTimeEnd.setText(CSTimeUtils.getDateTimeString( mOrderInfo.getEndDate()));
                // A Cost of 35 shows as "35.00元". Mileage keeps one decimal, so 12.46 shows as
                // "12.5Km".
                tvMoney.setText(String.format("%1$.2f元", mOrderInfo.Cost));
                tvDistance.setText(String.format("%1$.1fKm", mOrderInfo.DrivingMileage));
                tvAddressStart.setText(String.format("%1$s", mOrderInfo.LeaseAddress));
                // The return address is looked up through OrderInfoStateCache with the whole
                // order, not read from a single field.
                tvAddressEnd.setText(OrderInfoStateCache.getReturnCarAddress(mOrderInfo));
                // With no evaluation text yet, the button reads "评价" (rate). With an existing
                // evaluation, it reads "查看" (view). Both labels lead to the same AppraiseActivity
                // call in onClick.
                if (TextUtils.isEmpty(mOrderInfo.EvaluationContent)) {
                    btnNext.setText("评价");
                } else {
                    btnNext.setText("查看");
                }
                break;
            default:
                // Any status other than Completed stops binding with a RuntimeException, after the
                // plate has already been set.
                throw new RuntimeException("unsupported order status:" + status);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getContext() == null || mOrderInfo == null) {
            return;
        }

        // Dispatches on the clicked view's id, so only the two registered buttons trigger
        // navigation.
        switch (v.getId()) {
            case R.id.btnDetail://查看费用明细
                LogUtils.d(TAG, "btnDetail==>" + new Gson().toJson(mOrderInfo));    //查看订单信息
                OrderDetailActivity.viewOrderDetail(v.getContext(),mOrderInfo);
                break;
            case R.id.btnNext://评价
                LogUtils.d(TAG, "btnNext==>" + new Gson().toJson(mOrderInfo));    //查看订单信息
                AppraiseActivity.viewOrderDetail(v.getContext(),mOrderInfo);
                break;
            default:
                break;
        }
    }
}
