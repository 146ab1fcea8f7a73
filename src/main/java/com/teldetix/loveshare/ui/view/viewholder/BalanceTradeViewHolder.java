/*
 * Binds one balance transaction record to a list row: the constructor injects the annotated text
 * views from the row view through xUtils, and updateView fills the date, amount, in/out state and
 * comment from a BalanceRecordInfo.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldetix.loveshare.common.http.model.response.BalanceRecordInfo;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 余额交易记录
 */
@Deprecated
@ContentView(R.layout.item_order_trade_detail)
public class BalanceTradeViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tvDate)
    public AppCompatTextView tvDate;
    @ViewInject(R.id.tvDetail)
    public AppCompatTextView tvDetail;
    @ViewInject(R.id.tvMoney)
    public AppCompatCheckedTextView tvMoney;

    public BalanceTradeViewHolder(View view) {
        super(view);
        x.view().inject(this, view);
    }

    /**
     * Fills all three text views from one record. Any exception, including one from a null info,
     * is only printed, and the row keeps whatever text it showed before.
     */
    public void updateView(BalanceRecordInfo info) {
        try {
            long createDate = info.getCreateDate();

            // %1$tF renders the creation time as year-month-day.
            tvDate.setText(String.format("%1$tF", createDate));
            // Two decimals are always shown, so a Change of 12.5 displays as "12.50元".
            tvMoney.setText(String.format("%1$.2f元", info.Change));
            // The checked state follows the record's inOrOut flag, not the sign of Change.
            tvMoney.setChecked(info.inOrOut);
            tvDetail.setText(info.Comment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
