/*
 * Binds one transaction record into a row that shows an icon, a type label, an amount and a time.
 * updateView skips null, unknown-type and title records, then stores the record and writes the
 * record's content text, amount and creation time. For the types listed in its switch, it then
 * replaces the label with a fixed one and sets the matching icon as the image background. The
 * views are injected in the constructor, which must run before updateView.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teldetix.loveshare.common.http.model.response.TransactionDetail;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_trade_content)
public class TransactionContentViewHodler extends RecyclerView.ViewHolder {

    @ViewInject(R.id.ivImg)
    AppCompatImageView ivImg;
    @ViewInject(R.id.tvType)
    AppCompatTextView tvType;
    @ViewInject(R.id.tvMoney)
    AppCompatTextView tvMoney;
    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    /**
     * Last record bound by updateView; a skipped record leaves it unchanged.
     */
    TransactionDetail tradeInfo;
    public TransactionContentViewHodler(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void updateView(TransactionDetail info) {
        // Title records belong to TranscationTitleViewHodler, so this holder ignores them, and a
        // skipped call leaves the row showing its previous content.
        if (info == null || info.iType == TransactionDetail.TYPE_UNKNOWN || info.iType == TransactionDetail.TYPE_TITLE) {
            return;
        }

        tradeInfo = info;
        tvType.setText(info.content);
        // Formats the amount to two decimals between a yuan sign and unit, e.g. Money 12.5 gives
        // "￥12.50 元".
        tvMoney.setText(String.format("￥%1$.2f 元", info.Money));
        tvTime.setText(info.getCreateDateString());

        // Any type not listed keeps the content text set above and whatever background the icon
        // already had, which on a recycled row may belong to an earlier record.
        switch (info.getType()) {
            case CarDeposit:
                tvType.setText("押金充值");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_deposit_recharge);
                break;
            case CarBill:
                tvType.setText("订单支付");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_orderpayment);
                break;
            case MemberRecharge:
                tvType.setText("会员升级");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_deposit_rechargemember);
                break;
            case TimeSuitRecharge:
                tvType.setText("套餐充值");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_deposit_recharge);
                break;
            case UserBalance:
                tvType.setText("余额充值");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_balancerecharge);
                break;
            case DepositRechargeMember:
                tvType.setText("押金充值-会员升级");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_deposit_rechargemember);
                break;
            case CarBrokenCast:
                tvType.setText("车损费用");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_car_damage);
                break;
            case CarEndorsement:
                tvType.setText("违章罚款");
                ivImg.setBackgroundResource(R.mipmap.ic_trade_violation_fine);
                break;
        }
    }
}
