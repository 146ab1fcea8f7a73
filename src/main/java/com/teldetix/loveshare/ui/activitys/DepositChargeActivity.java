/*
 * Lets a logged-in member pay the deposit still owed, driven by event bus messages. onCreate shows
 * the shortfall and adds a payment type picker offering Alipay and Wechat. A successful PayTypeMsg
 * stores the chosen type and asks DepositLogic to prepare the payment. The PreTransactionMsg
 * handler checks login and real-name authentication, then launches PayBackgroundActivity with the
 * prepared data for the stored type. The outcome comes back through onActivityResult, which
 * finishes the activity only on success.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.teldetix.loveshare.common.eventbusmsg.PayTypeMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreTransactionMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.config.TransactionSource;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.logic.DepositLogic;
import com.teldetix.loveshare.ui.fragment.PayTypeFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.PayBackgroundActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.util.PayActivityResultUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_deposit_charge)
public class DepositChargeActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.tvDeposit)
    AppCompatTextView tvDeposit;

    /**
     * Shared state between the two event handlers: onPayTypeMsg writes it before calling
     * payDeposit, and onPreTransactionMsg reads it to choose the payment screen.
     */
    private TransactionSource mChargeType = TransactionSource.Unknown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            setContentView(R.layout.activity_deposit_charge);
            x.view().inject(this);
            setupActionBar(toolbar, "押金充值");
            MemberInfo memberInfo = getMemberInfo();
            // Shows required minus paid deposit to two decimals, so DepositRequried 99 with
            // Deposit 20 displays "79.00元"; if Deposit exceeds the requirement the text is
            // negative.
            tvDeposit.setText(String.format("%1$.2f元", memberInfo.DepositRequried - memberInfo.Deposit));
            // The lookup stops a fragment restored after recreation from being replaced by a
            // second picker.
            if (getSupportFragmentManager().findFragmentById(R.id.llPay) == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.llPay, PayTypeFragment.newInstance(new TransactionSource[]{TransactionSource.Alipay, TransactionSource.Wechat})).commit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTypeMsg(PayTypeMsg msg) {
        if (msg.isSuccess) {
            // Remember the chosen type. onPreTransactionMsg switches on it to pick the payment
            // type.
            mChargeType = msg.mData;
            DepositLogic.payDeposit(mChargeType, getClientIp());
        } else {
            // On failure the text carried in msg.msg is shown and the stored type is left
            // unchanged.
            showToast(msg.msg);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreTransactionMsg(PreTransactionMsg msg) {
        // Both checks run before msg.isSuccess is read, so an unauthenticated member sees the
        // authentication toast even when the preparation itself failed.
        if (!isLogin()) {
            showToast("用户未登录");
            return;
        }
        if (!BusinessLogic.isAuthenticated(getMemberInfo())) {
            showToast("实名认证通过后，才允许交押金");
            return;
        }
        // A failed PreTransactionMsg is dropped here without any toast.
        if (msg.isSuccess) {
            PreTransactionInfo data = msg.data;
            // Payment type 1 means Alipay and 2 means Wechat. Unknown, the initial value, falls to
            // default and only shows a toast.
            switch (mChargeType) {
                case Alipay:
                    PayBackgroundActivity.startActivityForResult(this, PayBackgroundActivity.TYPE_ALIPAY, data.Data);
                    break;
                case Wechat:
                    PayBackgroundActivity.startActivityForResult(this, PayBackgroundActivity.TYPE_WECHAT, data.Data);
                    break;
                default:
                    showToast("不支持的支付方式:" + mChargeType.getType());
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outcome is handed to PayActivityResultUtil with a listener; on success the screen
        // closes, while on failure it stays open and the member can pick a type again.
        PayActivityResultUtil.onActivityResult(requestCode, resultCode, data, new PayActivityResultUtil.PayListener() {

            @Override
            public void onSuccess(Intent data) {
                DepositChargeActivity.this.showToast("押金充值成功");
                DepositChargeActivity.this.finish();
            }

            @Override
            public void onFailure() {
                // Uses ToastUtils directly rather than showToast, and does not finish the
                // activity.
                ToastUtils.showShort("您未完成押金充值");

            }
        });
    }

    /**
     * Public success and error callbacks: success shows the toast and closes the screen, the same
     * as the listener's onSuccess, while error only shows the given text.
     */
    public void onSuccess() {
        showToast("押金充值成功");
        finish();
    }

    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * Returns true, as HistoryOrderActivity and LogoffActivity also do; their onCreate likewise
     * builds the screen only when isLogin holds.
     */
    @Override
    protected boolean checkLogin() {
        return true;
    }
}
