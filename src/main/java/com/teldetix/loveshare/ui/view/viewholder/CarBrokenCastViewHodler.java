/*
 * Shows one car damage repair charge in a list row and lets the user pay it. The constructor binds
 * the annotated views and makes the holder the pay button's listener. updateView stores the record
 * and fills the row, and onClick hands the stored record to MemberChargeActivity.payCarBrokenCast.
 * The stored record is the only state that binding and clicking share.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;
import com.teldetix.loveshare.ui.activitys.MemberChargeActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_carbrokencast)
public class CarBrokenCastViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.btnPay)
    AppCompatButton btnPay;
    @ViewInject(R.id.tvRepairTime)
    AppCompatTextView tvRepairTime;

    @ViewInject(R.id.tvCarNum)
    AppCompatTextView tvCarNum;
    @ViewInject(R.id.tvBrokenTime)
    AppCompatTextView tvBrokenTime;
    @ViewInject(R.id.tvRepairMoney)
    AppCompatTextView tvRepairMoney;
    @ViewInject(R.id.tvRepairDesc)
    AppCompatTextView tvRepairDesc;
    @ViewInject(R.id.llPayStatusUnpay)
    LinearLayout llPayStatusUnpay;
    @ViewInject(R.id.llPayStatusPay)
    LinearLayout llPayStatusPay;
    /**
     * Record from the last updateView call, read by onClick, which does nothing while it is null.
     */
    CarBrokenCastInfo mOrderInfo = null;

    public CarBrokenCastViewHodler(View view) {
        super(view);
        x.view().inject(this, view);
        btnPay.setOnClickListener(this);
    }

    public void updateView(CarBrokenCastInfo order) {
        // Stored before the null check, so binding null clears the record and disables payment,
        // while the old texts stay on screen.
        mOrderInfo = order;
        if (mOrderInfo == null) return;

        tvRepairDesc.setText(order.Describe);
        tvRepairTime.setText(order.getOverTime());
        tvBrokenTime.setText(order.getDeadTime());
        // A Cost of 80 shows as "80.00元".
        tvRepairMoney.setText(String.format("%1$.2f元", order.Cost));
        tvCarNum.setText(order.getCarNum());

        // A paid record hides the pay button and llPayStatusPay and shows llPayStatusUnpay. An
        // unpaid one does the reverse, so exactly one status layout is visible.
        if (order.IsPay) {
            btnPay.setVisibility(View.GONE);
            llPayStatusPay.setVisibility(View.GONE);
            llPayStatusUnpay.setVisibility(View.VISIBLE);
        } else {
            btnPay.setVisibility(View.VISIBLE);
            llPayStatusPay.setVisibility(View.VISIBLE);
            llPayStatusUnpay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() == null || mOrderInfo == null) {
            return;
        }

        MemberChargeActivity.payCarBrokenCast(v.getContext(), mOrderInfo);
    }
}
