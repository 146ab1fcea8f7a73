/*
 * Shows a payment-method chooser limited to the sources passed in, and reports the chosen one.
 * newInstance packs the allowed sources, an amount and a minute count into the arguments, with -1
 * meaning none, and onCreateView reads them back into fields before the views are injected.
 * initPayView runs on every start and resume: it shows the allowed rows and tags the balance,
 * deposit and time rows true or false by comparing the member's figures with the amount or
 * minutes. onClick reads those tags to accept or refuse a row, keeps one radio button checked, and
 * stores the choice in mChargeType. The pay button posts that choice as a PayTypeMsg, and the
 * choice survives instance-state saving.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldetix.loveshare.common.eventbusmsg.PayTypeMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.TransactionSource;
import com.teldetix.loveshare.logic.AccountLogic;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 支付方式页面<br/>
 * 支持支付宝,微信,余额,押金,时长支付<br/>
 * 支持得到支付方式，支付金额，可使用时长<br/>
 * <p>
 * 支付方式通过 用传入一个支付方式数组来判断显示哪种支付方式<br/>
 * 得到支付金额，通过传入支付金额来判断<br/>
 * 余额，押金根据传入支付金额来判断<br/>
 * 时长根据传入时长来判断<br/>
 */


@Deprecated
@ContentView(R.layout.content_paytype)
public class PayTypeFragment extends BaseFragment {
    /**
     * 支付宝支付选项
     */
    @ViewInject(R.id.rbAlipay)
    AppCompatRadioButton rbAlipay;
    /**
     * 微信支付选项
     */
    @ViewInject(R.id.rbWeixinpay)
    AppCompatRadioButton rbWeixinpay;
    /**
     * 余额支付选项
     */
    @ViewInject(R.id.rbBalancepay)
    AppCompatRadioButton rbBalancepay;
    /**
     * 押金支付选项
     */
    @ViewInject(R.id.rbDepositpay)
    AppCompatRadioButton rbDepositpay;
    /**
     * 时长支付选项
     */
    @ViewInject(R.id.rbAvaliablepay)
    AppCompatRadioButton rbAvaliablepay;
    /**
     * 押金不足说明（如果押金不足，禁止选择此选项）<br/>
     * {@link TransactionSource#Deposit}判断
     */
    @ViewInject(R.id.tvDepositExtra)
    AppCompatTextView tvDepositExtra;
    /**
     * 余额不足说明（如果余额不足，禁止选择此选项）<br/>
     * {@link TransactionSource#Balance}判断
     */
    @ViewInject(R.id.tvBalanceExtra)
    AppCompatTextView tvBalanceExtra;
    /**
     * 剩余时长不足说明（如果时长不足，禁止选择此选项）<br/>
     * {@link TransactionSource#AvailableTime}判断
     */
    @ViewInject(R.id.tvAvaliableExtra)
    AppCompatTextView tvAvaliableExtra;
    /**
     * 支付宝选项
     */
    @ViewInject(R.id.llAlipay)
    LinearLayout llAlipay;
    /**
     * 微信选项
     */
    @ViewInject(R.id.llWeixinpay)
    LinearLayout llWeixinpay;
    /**
     * 余额选项
     */
    @ViewInject(R.id.llBalancepay)
    LinearLayout llBalancepay;
    /**
     * 押金选项
     */
    @ViewInject(R.id.llDepositpay)
    LinearLayout llDepositpay;
    /**
     * 时长选项
     */
    @ViewInject(R.id.llAvaliablepay)
    LinearLayout llAvaliablepay;
    /**
     * 支付按钮
     */
    @ViewInject(R.id.btnPay)
    AppCompatButton btnPay;
    /**
     * 保存的支付方式<br/>
     * 默认支付方式为未知
     */
    TransactionSource mChargeType = TransactionSource.Unknown;
    /**
     * 可使用支付方式
     */
    TransactionSource[] chargeTypes = null;
    /**
     * 需要支付的金额
     */
    double cost = -1;
    /**
     * 可用时长
     */
    long timeInMinutes = -1;
    /**
     * 调试用的TAG
     */
    private static final String TAG = "paytype";
    /**
     * Bundle key under which onSaveInstanceState stores mChargeType and onRestoreInstance reads it
     * back.
     */
    private String KEY_CHARGE_STATE = "mChargeState";
    /**
     * 可使用支付方式的key
     */
    private static final String KEY_CHARGE_TYPE = "key_charge_type";
    /**
     * 需要支付的金额key
     */
    private static final String KEY_COST = "key_cost";
    /**
     * 可用的剩余时长key
     */
    private static final String KEY_AVALIABLETIME = "key_avaliabletime";


    /**
     * The framework re-creates fragments through this empty constructor, so every input travels in
     * the argument Bundle that newInstance builds rather than in constructor parameters.
     */
    public PayTypeFragment() {
    }


    /**
     * 不允许任何选项
     *
     * @param chargetypes 可使用支付方式
     */
    public static PayTypeFragment newInstance(@NonNull TransactionSource[] chargetypes) {
        // Passes -1 for both amount and minutes, so any listed balance, deposit or time row is
        // tagged as not enough and refuses selection.
        return PayTypeFragment.newInstance(chargetypes, -1, -1);
    }

    /**
     * 不允许时长选项，允许金额
     *
     * @param chargetypes 可使用支付方式
     * @param cost        需要支付的金额
     */
    public static PayTypeFragment newInstance(@NonNull TransactionSource[] chargetypes, double cost) {
        // Minutes stay -1, so a listed time row always refuses. For an int argument Java picks the
        // long overload over this one, since long is the more specific widening target:
        // newInstance(types, 30) sets minutes, and an amount needs 30.0.
        return PayTypeFragment.newInstance(chargetypes, cost, -1);
    }

    /**
     * 不允许金额选项，允许时长选项
     *
     * @param chargetypes 可使用支付方式
     * @param availabletime    可用时长
     */
    public static PayTypeFragment newInstance(@NonNull TransactionSource[] chargetypes, long availabletime) {
        // Amount stays -1, so listed balance and deposit rows always refuse.
        return PayTypeFragment.newInstance(chargetypes, -1, availabletime);
    }

    /**
     * 允许金额和时长选项
     *
     * @param chargetypes 可使用支付方式
     * @param cost        需要支付的金额
     * @param availabletime    可用时长
     */
    public static PayTypeFragment newInstance(@NonNull TransactionSource[] chargetypes, double cost, long availabletime) {
        PayTypeFragment fragment = new PayTypeFragment();
        Bundle b = new Bundle();
        // The enum array goes in as Serializable, and onCreateView casts it back to
        // TransactionSource[].
        b.putSerializable(KEY_CHARGE_TYPE, chargetypes);
        b.putDouble(KEY_COST, cost);
        b.putLong(KEY_AVALIABLETIME, availabletime);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initPayView also ran in onStart. Repeating it here only sets visibility, tags and text
        // again, and it calls getMemberInfo afresh each time.
        initPayView();
        AccountLogic.getClientIp();
    }

    /**
     * 初始化布局
     */
    private void initPayView() {
        LogUtils.i(TAG, "默认支付方式：" + mChargeType.getName());
        // Read only by the balance, deposit and time cases; the alipay and wechat rows need no
        // member figures.
        MemberInfo memberInfo = getMemberInfo();
        // Rows for sources not in chargeTypes are not touched here and keep whatever visibility
        // the layout gives them.
        if (chargeTypes != null) {
            for (TransactionSource source : chargeTypes) {
                switch (source) {
                    case Alipay:
                        llAlipay.setVisibility(View.VISIBLE);
                        break;
                    case Wechat:
                        llWeixinpay.setVisibility(View.VISIBLE);
                        break;
                    case Balance:
                        llBalancepay.setVisibility(View.VISIBLE);
                        tvBalanceExtra.setVisibility(View.VISIBLE);
                        // Both the -1 check and the comparison must pass. With cost 20.0 and
                        // Balance 25.5 the row is tagged true and shows the enough text. With
                        // Balance 15.0, or with cost -1 whatever the balance, it is tagged false.
                        // onClick reads this Boolean tag before allowing the row.
                        if (cost != -1 && memberInfo.Balance >= cost) {
                            llBalancepay.setTag(true);
                            tvBalanceExtra.setText(getString(R.string.pay_balance_extra_info_enough, memberInfo.Balance));
                        } else {
                            llBalancepay.setTag(false);
                            tvBalanceExtra.setText(getString(R.string.pay_balance_extra_info_not_enough, memberInfo.Balance));
                        }
                        break;
                    case Deposit:
                        llDepositpay.setVisibility(View.VISIBLE);
                        tvDepositExtra.setVisibility(View.VISIBLE);
                        // Same rule against the deposit: with cost 20.0, exactly 20.0 deposited
                        // passes and 19.99 fails.
                        if (cost != -1 && memberInfo.Deposit >= cost) {
                            llDepositpay.setTag(true);
                            tvDepositExtra.setText(getString(R.string.pay_deposit_extra_info_enough, memberInfo.Deposit));
                        } else {
                            llDepositpay.setTag(false);
                            tvDepositExtra.setText(getString(R.string.pay_deposit_extra_info_not_enough, memberInfo.Deposit));
                        }
                        break;
                    case AvailableTime:
                        llAvaliablepay.setVisibility(View.VISIBLE);
                        tvAvaliableExtra.setVisibility(View.VISIBLE);
                        // Like the money checks, an exact match passes. With timeInMinutes 60,
                        // exactly 60 available minutes pass and 59 fail; -1 always fails.
                        if (timeInMinutes != -1 && memberInfo.AvailablTime >= timeInMinutes) {
                            llAvaliablepay.setTag(true);
                            tvAvaliableExtra.setText(getString(R.string.pay_avaliable_extra_info_enough, String.valueOf(memberInfo.AvailablTime)));
                        } else {
                            llAvaliablepay.setTag(false);
                            tvAvaliableExtra.setText(getString(R.string.pay_avaliable_extra_info_not_enough, String.valueOf(memberInfo.AvailablTime)));
                        }
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Runs before injection on each view creation, so initPayView sees these fields. The
        // fragment must be built by newInstance; the -1 defaults only cover a missing key.
        chargeTypes = (TransactionSource[]) bundle.getSerializable(KEY_CHARGE_TYPE);
        cost = bundle.getDouble(KEY_COST, -1);
        timeInMinutes = bundle.getLong(KEY_AVALIABLETIME, -1);
        // The ContentView annotation supplies the layout, and injection binds the ViewInject
        // fields and registers the Event click handler.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onStart() {

        super.onStart();
        initPayView();
    }

    @Override
    public void onRestoreInstance(Bundle savedInstanceState) {
        super.onRestoreInstance(savedInstanceState);
        // A missing key gives null, and the choice then falls back to Alipay. A fresh instance
        // instead starts at Unknown, so its pay button posts an Unknown message until a row is
        // picked.
        mChargeType = (TransactionSource) savedInstanceState.getSerializable(KEY_CHARGE_STATE);
        if (mChargeType == null) {
            mChargeType = TransactionSource.Alipay;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the chosen source is saved; the allowed sources, amount and minutes are read again
        // from the arguments.
        outState.putSerializable(KEY_CHARGE_STATE, mChargeType);
    }

    @Event({R.id.llAlipay, R.id.llWeixinpay, R.id.llBalancepay, R.id.llAvaliablepay, R.id.llDepositpay, R.id.btnPay})
    private void onClick(View view) {
        // Each row branch checks its own radio button and clears the other four by hand, so one
        // button is checked at a time.
        switch (view.getId()) {
            case R.id.llAlipay:
                rbAlipay.setChecked(true);
                rbWeixinpay.setChecked(false);
                rbBalancepay.setChecked(false);
                rbDepositpay.setChecked(false);
                rbAvaliablepay.setChecked(false);
                mChargeType = TransactionSource.Alipay;
                LogUtils.i(TAG, "选择支付方式：" + mChargeType.getName());
                break;
            case R.id.llWeixinpay:
                rbAlipay.setChecked(false);
                rbWeixinpay.setChecked(true);
                rbBalancepay.setChecked(false);
                rbDepositpay.setChecked(false);
                rbAvaliablepay.setChecked(false);
                mChargeType = TransactionSource.Wechat;
                LogUtils.i(TAG, "选择支付方式：" + mChargeType.getName());
                break;
            case R.id.llBalancepay:
                // The tag set by initPayView decides. True selects balance. False shows a toast
                // and leaves the previous choice and radio buttons as they were.
                if ((boolean) llBalancepay.getTag()) {
                    rbAlipay.setChecked(false);
                    rbWeixinpay.setChecked(false);
                    rbBalancepay.setChecked(true);
                    rbDepositpay.setChecked(false);
                    rbAvaliablepay.setChecked(false);
                    mChargeType = TransactionSource.Balance;
                    LogUtils.i(TAG, "选择支付方式：" + mChargeType.getName());
                } else {
                    showToast("余额不足");
                }
                break;
            case R.id.llDepositpay:
                if ((boolean) llDepositpay.getTag()) {
                    rbAlipay.setChecked(false);
                    rbWeixinpay.setChecked(false);
                    rbBalancepay.setChecked(false);
                    rbDepositpay.setChecked(true);
                    rbAvaliablepay.setChecked(false);
                    mChargeType = TransactionSource.Deposit;
                    LogUtils.i(TAG, "选择支付方式：" + mChargeType.getName());
                } else {
                    showToast("押金不足");
                }
                break;
            case R.id.llAvaliablepay:
                if ((boolean) llAvaliablepay.getTag()) {
                    rbAlipay.setChecked(false);
                    rbWeixinpay.setChecked(false);
                    rbBalancepay.setChecked(false);
                    rbDepositpay.setChecked(false);
                    rbAvaliablepay.setChecked(true);
                    mChargeType = TransactionSource.AvailableTime;
                    LogUtils.i(TAG, "选择支付方式：" + mChargeType.getName());
                } else {
                    showToast("剩余时长不足");
                }
                break;
            case R.id.btnPay:
                LogUtils.i(TAG, "使用支付方式：" + mChargeType.getName());
                // 提交支付请求
                if (mChargeType == TransactionSource.Unknown) {
                    // With no row chosen, only the Unknown source is sent.
                    post(new PayTypeMsg(TransactionSource.Unknown));
                } else {
                    // A chosen source goes out together with code 0, true and "success".
                    post(new PayTypeMsg(0, true, "success", mChargeType));
                }
                break;
        }
    }
}
