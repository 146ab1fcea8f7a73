/*
 * A checkout screen for three kinds of charge: a member upgrade, a time-package recharge and a
 * vehicle repair fee. Callers open it through one of three static helpers, which put one
 * Parcelable info object and a TYPE_* code into the Intent. onCreate reads these once into fields,
 * sets the title and price line, and hosts a PayTypeFragment that offers only the payment sources
 * allowed for that charge. Everything after that is driven by EventBus messages on the main
 * thread. A chosen payment type starts a server-side record. A pre-transaction result either
 * confirms a deposit upgrade or launches PayBackgroundActivity for Alipay or WeChat, and that
 * activity's result is handled in onActivityResult. The deposit path runs through a confirmation
 * dialog and ExchangeMemberByDepositMsg.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.teldetix.loveshare.common.eventbusmsg.ExchangeMemberByDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.PayTypeMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreTransactionMsg;
import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.common.http.model.response.TimeSuitChargeInfo;
import com.teldetix.loveshare.config.TransactionSource;
import com.teldetix.loveshare.logic.CarBrokenCastLogic;
import com.teldetix.loveshare.logic.DepositLogic;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.fragment.PayTypeFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.PayBackgroundActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.util.PayActivityResultUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_member_charge)
public class MemberChargeActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.tvPrice)
    AppCompatTextView tvPrice;

    /**
     * Holds the TYPE_* code for the current charge and is set in onCreate. Every later handler
     * switches on it, so it must agree with whichever info field is non-null.
     */
    private int type = -1;

    /**
     * Intent extra holding the TYPE_* code; it picks the title, the success toasts and which logic
     * call pays.
     */
    static final String KEY_TITLE_TYPE = "key_title_type";

    static final String KEY_MEMBERGROUP = "key_membergroup";
    static final String KEY_TIMESUIT = "key_timesuit";
    static final String KEY_CARBROKENCAST = "key_carbrokencast";

    static final int TYPE_MEMBER = 0;
    static final int TYPE_TIMESUIT = 1;
    static final int TYPE_CARBROKEN = 2;

    private int trans;
    /**
     * Colours are resolved once in onCreate; black and red colour the alternating spans of the
     * deposit dialog.
     */
    private int black;
    private int red;

    private MemberGroupInfo memberGroupInfo;//会员信息
    private TimeSuitChargeInfo timeSuitInfo;//套餐信息
    private CarBrokenCastInfo carBrokenCastInfo;//车损费用

    /**
     * Each helper puts exactly one info extra plus its matching type code, so the screen opened
     * this way has one non-null info field that agrees with type.
     */
    public static void buyMember(@NonNull Context context, @NonNull MemberGroupInfo memberGroupInfo){
        Intent intent = new Intent(context,MemberChargeActivity.class);
        intent.putExtra(KEY_MEMBERGROUP,memberGroupInfo);
        intent.putExtra(KEY_TITLE_TYPE,TYPE_MEMBER);
        context.startActivity(intent);
    }

    public static void buyTimeSuit(@NonNull Context context, @NonNull TimeSuitChargeInfo timeSuitChargeInfo){
        Intent intent = new Intent(context,MemberChargeActivity.class);
        intent.putExtra(KEY_TIMESUIT,timeSuitChargeInfo);
        intent.putExtra(KEY_TITLE_TYPE,TYPE_TIMESUIT);
        context.startActivity(intent);
    }

    public static void payCarBrokenCast(@NonNull Context context, @NonNull CarBrokenCastInfo carBrokenCastInfo){
        Intent intent = new Intent(context,MemberChargeActivity.class);
        intent.putExtra(KEY_CARBROKENCAST,carBrokenCastInfo);
        intent.putExtra(KEY_TITLE_TYPE,TYPE_CARBROKEN);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type extra is read as TYPE_MEMBER.
        type = intent.getIntExtra(KEY_TITLE_TYPE,TYPE_MEMBER);
        black = ContextCompat.getColor(this,android.R.color.black);
        red = ContextCompat.getColor(this,R.color.red);
        trans = ContextCompat.getColor(this,android.R.color.transparent);
        memberGroupInfo = intent.getParcelableExtra(KEY_MEMBERGROUP);
        timeSuitInfo = intent.getParcelableExtra(KEY_TIMESUIT);
        carBrokenCastInfo = intent.getParcelableExtra(KEY_CARBROKENCAST);
        // With no info object there is nothing to charge, so the activity closes at once. Views
        // are injected only on the other branch.
        if(memberGroupInfo == null & timeSuitInfo == null & carBrokenCastInfo == null){
            finish();
        }else{
            x.view().inject(this);
            String title = null;
            // Any code outside the three known ones gets the generic title "充值" (recharge).
            switch (type) {
                case TYPE_MEMBER:
                    title = "会员升级";
                    break;
                case TYPE_TIMESUIT:
                    title = "套餐充值";
                    break;
                case TYPE_CARBROKEN:
                    title = "车辆维修费用支付";
                    break;
                default:
                    title = "充值";
                    break;
            }
            setupActionBar(toolbar,title);
            // If the pay fragment already exists in R.id.llPay, it is kept rather than replaced,
            // and the price line still shows the amount of the info passed in.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.llPay);
            // The amount and payment sources are taken in priority order: member info, then time
            // package, then repair fee. Only a member upgrade may also be paid from the deposit.
            // For example, a memberGroupInfo with Cost 1680 gives "1680.00元" and the sources
            // Alipay, Wechat and Deposit.
            double money = 0;
            if(fragment == null){
                TransactionSource[] transactionSources = null;
                if(memberGroupInfo != null){
                    money = memberGroupInfo.Cost;
                    transactionSources = new TransactionSource[]{TransactionSource.Alipay,TransactionSource.Wechat,TransactionSource.Deposit};
                }else if(timeSuitInfo != null){
                    money = timeSuitInfo.Price;
                    transactionSources = new TransactionSource[]{TransactionSource.Alipay,TransactionSource.Wechat};
                }else if(carBrokenCastInfo != null){
                    money = carBrokenCastInfo.Cost;
                    transactionSources = new TransactionSource[]{TransactionSource.Alipay,TransactionSource.Wechat};
                }
                // "%1$.2f" always prints two decimals: 999.5 becomes "999.50元", and 0 becomes
                // "0.00元".
                tvPrice.setText(String.format("%1$.2f元",money));
                getSupportFragmentManager().beginTransaction().replace(R.id.llPay, PayTypeFragment.newInstance(transactionSources, money)).commit();
            }else{
                // Follows the same member, then time-package, then repair-fee priority as the
                // branch above, so the restored screen shows the same amount.
                tvPrice.setText(String.format("%1$.2f元",memberGroupInfo != null ? memberGroupInfo.Cost
                        : timeSuitInfo != null ? timeSuitInfo.Price : carBrokenCastInfo.Cost));
            }
        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTypeMsg(PayTypeMsg payTypeMsg){
        if(payTypeMsg.isSuccess){
            switch (type){
                case TYPE_MEMBER:
                    switch (payTypeMsg.mData){
                        case Deposit:
                            showDialog();
                            break;
                        default:
                            RechargeRecordLogic.payRechargRecordByMember(memberGroupInfo.Index,payTypeMsg.mData,getClientIp());
                    }
                    break;
                case TYPE_TIMESUIT:
                    RechargeRecordLogic.payRechargRecordByUser(timeSuitInfo.Index,payTypeMsg.mData,getClientIp());
                    break;
                case TYPE_CARBROKEN:
                    CarBrokenCastLogic.PayRepairs(carBrokenCastInfo.Index,payTypeMsg.mData,getClientIp());
                    break;
                default:
                    showToast("暂不支持该充值");
            }
        }
    }

    //押金转化为用车时长
    public void showDialog(){
        // Shows the deposit-conversion terms with the amounts and time limit in red and the rest
        // in black. Only the positive button starts the exchange, using memberGroupInfo.Index, so
        // memberGroupInfo must be non-null when this is called, as it is on the TYPE_MEMBER path.
        new AlertDialog.Builder(this)
                .setMessage(
                        new SpanUtils().append("原押金转化4000元用车时长，其中")
                                .setForegroundColor(black)
                                .append("820元")
                                .setForegroundColor(red)
                                .append("立即到账，剩余")
                                .setForegroundColor(black)
                                .append("3180元")
                                .setForegroundColor(red)
                                .append("将在")
                                .setForegroundColor(black)
                                .append("24小时内")
                                .setForegroundColor(red)
                                .append("到账")
                                .setForegroundColor(black)
                                .create()
                )
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DepositLogic.exchangeMemberByDeposit(memberGroupInfo.Index);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreTransactionMsg(PreTransactionMsg preTransactionMsg){
        showToast(preTransactionMsg.msg);
        if(preTransactionMsg.isSuccess){
            final PreTransactionInfo data = preTransactionMsg.data;
            switch (preTransactionMsg.chargeType){
                case Deposit:
                    if(preTransactionMsg.isSuccess){
                        showToast("升级成功");
                        break;
                    }
                    showToast(preTransactionMsg.msg);
                    break;
                //调支付宝
                case Alipay:
                    // For member upgrades the payment starts only after the user confirms a tier
                    // notice. Money goes through BigDecimal and intValue(), which drops any
                    // fraction. "1680.00" gives 1680 and shows the new-user notice; "999.99" gives
                    // 999 and shows the student and military notice; anything below 999 shows no
                    // dialog and launches no payment.
                    if(type == TYPE_MEMBER){
                        if(new BigDecimal(data.Money).intValue() >= 1680){
                            new AlertDialog.Builder(this)
                                    .setMessage("新用户缴纳1680元，成为VIP永久会员，享受2500元用车时长（24小时内到账）")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // data.Data is handed unchanged to
                                            // PayBackgroundActivity as the Alipay payload; the
                                            // outcome comes back through onActivityResult.
                                            PayBackgroundActivity.startActivityForResult(MemberChargeActivity.this, PayBackgroundActivity.TYPE_ALIPAY, data.Data);
                                        }
                                    })
                                    .show();
                        }else if(new BigDecimal(data.Money).intValue() >= 999 && new BigDecimal(data.Money).intValue() < 1680){
                            new AlertDialog.Builder(this)
                                    .setMessage("学生与军人用户缴纳999元，成为VIP永久会员，享受1499元用车时长（24小时内到账）")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PayBackgroundActivity.startActivityForResult(MemberChargeActivity.this, PayBackgroundActivity.TYPE_ALIPAY, data.Data);
                                        }
                                    })
                                    .show();
                        }
                    }else{
                        // Time-package and repair-fee charges skip the tier notice and go straight
                        // to Alipay.
                        PayBackgroundActivity.startActivityForResult(this,PayBackgroundActivity.TYPE_ALIPAY,data.Data);
                    }
                    break;
                //调微信
                case Wechat:
                    // Mirrors the Alipay branch with the same thresholds and notices, but launches
                    // the WeChat payment type.
                    if(type == TYPE_MEMBER){
                        if(new BigDecimal(data.Money).intValue() >= 1680){
                            new AlertDialog.Builder(this)
                                    .setMessage("新用户缴纳1680元，成为VIP永久会员，享受2500元用车时长（24小时内到账）")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PayBackgroundActivity.startActivityForResult(MemberChargeActivity.this, PayBackgroundActivity.TYPE_WECHAT, data.Data);
                                        }
                                    })
                                    .show();
                        }else if(new BigDecimal(data.Money).intValue() >= 999 && new BigDecimal(data.Money).intValue() < 1680){
                            new AlertDialog.Builder(this)
                                    .setMessage("学生与军人用户缴纳999元，成为VIP永久会员，享受1499元用车时长（24小时内到账）")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            PayBackgroundActivity.startActivityForResult(MemberChargeActivity.this, PayBackgroundActivity.TYPE_WECHAT, data.Data);
                                        }
                                    })
                                    .show();
                        }
                    }else{
                        PayBackgroundActivity.startActivityForResult(this,PayBackgroundActivity.TYPE_WECHAT,data.Data);
                    }
                    break;
                default:
                    // Other charge types, including any not named above, only report their type
                    // code to the user.
                    showToast("不支持的支付方式:"+preTransactionMsg.chargeType.getType());
                    break;
            }

        }else{
            showToast(preTransactionMsg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeMemberByDepositMsg(ExchangeMemberByDepositMsg exchangeMemberByDepositMsg){
        if(exchangeMemberByDepositMsg.isSuccess){
            onSuccess();
        }else{
            onError(exchangeMemberByDepositMsg.msg);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayActivityResultUtil reads the request and result codes and calls one of these
        // callbacks. On success, a toast for the charge type is shown and the screen closes. On
        // failure, a short toast is shown and the screen stays open so the user can choose another
        // payment.
        PayActivityResultUtil.onActivityResult(requestCode, resultCode, data, new PayActivityResultUtil.PayListener() {
            @Override
            public void onSuccess(Intent data) {
                switch (type){
                    case TYPE_MEMBER:
                        showToast("会员升级成功");
                        break;
                    case TYPE_TIMESUIT:
                        showToast("套餐充值成功");
                        break;
                    case TYPE_CARBROKEN:
                        showToast("车损费用支付成功");
                        break;
                }
                finish();
            }

            @Override
            public void onFailure() {
                ToastUtils.showShort("您未完成支付");
            }
        });
    }

    /**
     * Used on the deposit path. Each known type gets its own success toast, and an unknown type
     * closes silently.
     */
    public void onSuccess(){
        switch (type){
            case TYPE_MEMBER:
                showToast("会员升级成功");
                break;
            case TYPE_TIMESUIT:
                showToast("套餐充值成功");
                break;
            case TYPE_CARBROKEN:
                showToast("车损费用支付成功");
                break;
        }
        finish();
    }

    public void onError(String msg){
        showToast(msg);
    }

    private void main2Top(){
        Intent intent = new Intent(this,MotoShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }



}
