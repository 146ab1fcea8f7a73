/*
 * Displays a cancelled rental order in the history list. The constructor binds the annotated views
 * and makes the whole row its click listener. updateView logs the order as JSON, stores it, and
 * fills the plate, creation time and lease address. Only the Canceled status is supported, and any
 * other status throws a RuntimeException, so the adapter must route only cancelled orders to this
 * holder.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_history_order_cancel)
public class HistoryOrderCancelViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.tvCardNum)
    public AppCompatTextView tvCardNum;
    @ViewInject(R.id.tvParkingName)
    public AppCompatTextView tvParkingName;
    @ViewInject(R.id.tvTimePre)
    public AppCompatTextView tvTimePre;
    /**
     * Last bound order; onClick returns at once while it is null or the view has no context.
     */
    OrderInfo mOrderInfo = null;
    final String TAG = "order_cancel";

    public HistoryOrderCancelViewHodler(View view) {
        super(view);
        x.view().inject(this, view);
        view.setOnClickListener(this);
    }

    public void updateView(OrderInfo order) {
        // The order is serialised to JSON on every bind, before the null check, for debug logging.
        LogUtils.d(TAG, new Gson().toJson(order));

        // Assigned before the null check, so binding null clears the stored order.
        mOrderInfo = order;
        if (mOrderInfo == null) return;

        OrderStatus status = mOrderInfo.getStatus();
        tvCardNum.setText(String.format("车牌：%1$s", order.CarNum));
        switch (status) {
            case Canceled:
                tvTimePre.setText(CSTimeUtils.getDateTimeString( mOrderInfo.getCreateDate()));
                // For a cancelled order the lease address stands in for the parking name.
                tvParkingName.setText(String.format("%1$s", mOrderInfo.LeaseAddress));//取消订单则获取租车地点做显示
                itemView.setBackgroundResource(R.drawable.bg_item_history_order_cancel);
                break;
            default:
                // Any status other than Canceled stops binding here, after the plate text has
                // already been set.
                throw new RuntimeException("unsupported order status:" + status);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() == null || mOrderInfo == null) {
            return;
        }

        OrderStatus status = mOrderInfo.getStatus();
        switch (status) {
            default:
                break;
        }
    }
}
