/*
 * Fills a deposit transaction row with its date, amount and comment. Only the single-argument
 * constructor looks up the three text views by id. updatView stores the record and then calls the
 * private updateView, which writes the views from that stored field.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldetix.loveshare.common.http.model.response.DepositChargeInfo;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ViewInject;

@Deprecated
public class DepositChargeViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.tvDate)
    public AppCompatTextView tvDate;
    @ViewInject(R.id.tvMoney)
    public AppCompatCheckedTextView tvMoney;
    @ViewInject(R.id.tvDescription)
    public AppCompatTextView tvDescription;

    /**
     * Record read by updateView; it is replaced on each updatView call.
     */
    DepositChargeInfo info;

    public DepositChargeViewHolder(View itemView, DepositChargeInfo info) {
        super(itemView);
        this.info = info;
    }

    public DepositChargeViewHolder(View itemView) {
        super(itemView);

        tvDate = itemView.findViewById(R.id.tvDate);
        tvMoney = itemView.findViewById(R.id.tvMoney);
        tvDescription = itemView.findViewById(R.id.tvDescription);
    }

    public void updatView(@NonNull DepositChargeInfo info) {
        this.info = info;
        updateView();
    }

    private void updateView() {
        // A null record leaves every view unchanged.
        if (info != null) {
            // %1$tF renders the date as year-month-day.
            tvDate.setText(String.format("%1$tF", info.getDate()));
            tvMoney.setText(String.format("%1$.2f元", info.Change));
            // Checked only for a positive Change, so zero and negative amounts both show
            // unchecked. A Change of 12.5 displays as "12.50元".
            tvMoney.setChecked(info.Change > 0);
            tvDescription.setText(info.Comment);
        }
    }
}
