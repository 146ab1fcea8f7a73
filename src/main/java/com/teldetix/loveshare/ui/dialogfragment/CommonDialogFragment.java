/*
 * Builds generic alert dialogs from a title, a message, up to three button labels and a cancel
 * flag, with static factories for the app's fixed prompts. The constructor copies the texts into
 * the arguments bundle as strings, onCreate reads them back into fields, and onCreateDialog feeds
 * them to an AlertDialog whose buttons all route to onClick. onClick forwards the pressed button
 * to the optional listener and dismisses. onDismiss then reports onDissmiss, so a button press
 * yields two listener calls in that order. The listener lives only in a field, so a fragment
 * recreated by the system has none unless setmListner is called again.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.config.FareRullerUtils;

@Deprecated
public class CommonDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {


    /**
     * These are copied from the arguments in onCreate. They end up null when the fragment was made
     * with the no-argument constructor, whose bundle is empty.
     */
    private CharSequence mTitle, mMessage, mPositive, mNegative, mNeutral;
    private boolean mCancel;
    private OnDialogClickListner mListner;

    /**
     * Each factory fixes the texts and cancel flag of one prompt; the caller supplies only the
     * listener and, in a few cases, a message or a day count.
     */
    public static CommonDialogFragment getDepositChargeDialogFragment(OnDialogClickListner listner) {
        return new CommonDialogFragment("押金充值成功", "您的剩余押金已全部转为余额。", "确定", null, null, false, listner);
    }

    public static CommonDialogFragment getRealnameAuthticationDialogFragment(final Context context) {
        // The positive button opens the real-name screen through the captured context. onNegative
        // only calls this listener's own empty onDissmiss, and the fragment's onClick still
        // dismisses the dialog.
        return new CommonDialogFragment("温馨提示", "您尚未实名认证，请先实名认证。", "实名认证", "取消", null, false, new OnDialogClickListner() {
            @Override
            public void onPositive() {
                UIRouter.realNameAuthtication(context);
            }

            @Override
            public void onNeutral() {

            }

            @Override
            public void onNegative() {
                onDissmiss();
            }

            @Override
            public void onDissmiss() {

            }
        });
    }

    public static CommonDialogFragment getChargeDepositDialogFragment(final Context context) {
        // This has the same shape as the real-name prompt, but the positive button opens the
        // deposit top-up screen.
        return new CommonDialogFragment("温馨提示", "您可用押金不足，请先充值押金", "充值押金", "取消", null, false, new OnDialogClickListner() {
            @Override
            public void onPositive() {
                UIRouter.chargeDeposit(context);
            }

            @Override
            public void onNeutral() {

            }

            @Override
            public void onNegative() {
                onDissmiss();
            }

            @Override
            public void onDissmiss() {

            }
        });
    }

    public static CommonDialogFragment getExchangeMemberByDepositDialogFragment(OnDialogClickListner listner) {
        return new CommonDialogFragment("会员升级成功", "您的剩余押金已全部转为余额。", "确定", null, null, false, listner);
    }

    public static CommonDialogFragment getEmergencyReturnCarDialogFragment(OnDialogClickListner listner) {
        // The third line embeds the emergency return fee with %1$.0f, which rounds to a whole
        // number; a fee of 49.6 prints as 50.
        return new CommonDialogFragment("请按交通规则停车", "1.请挂至N档，并拉上手刹;\n2.请关闭车灯、空调等车内设备\n3." + String.format("市区内紧急还车需支付%1$.0f元移车费，是否紧急还车？", FareRullerUtils.getEmergencyReturnPrice()), "确定", "取消", null, false, listner);
    }

    public static CommonDialogFragment getReturnCarSuccessDialogFragment(OnDialogClickListner listner) {
        return new CommonDialogFragment("还车成功", "温馨提示：尊敬的客户，您已还车成功，非常感谢您使用示例汽车共享服务。", "确定", null, null, false, listner);
    }

    public static CommonDialogFragment getReturnCarFailedDialogFragment(String message, OnDialogClickListner listner) {
        // The caller supplies the failure text, and unlike the success prompt this one is created
        // with the cancel flag set.
        return new CommonDialogFragment("还车失败", message, "确定", null, null, true, listner);
    }

    public static CommonDialogFragment getRequireBackDepositDialogFragment(OnDialogClickListner listner) {
        return new CommonDialogFragment(null, "申请退还押金？", "确定", "取消", null, true, listner);
    }

    public static CommonDialogFragment getPickTimeSuitDialogFragemnt(OnDialogClickListner listner) {
        return new CommonDialogFragment("请选择租车计费方式", "温馨提示：您当前已购买了时租套餐与包车套餐。", "包车计费", "时租计费", null, true, listner);
    }

    public static CommonDialogFragment getPackCarPayFareDialogFragemnt(long days, OnDialogClickListner listner) {
        // Minutes are derived from whole days as 24*60*days in long arithmetic; 3 days gives 4320
        // minutes.
        return new CommonDialogFragment(null, String.format("当前为包车计费，计时%1$s天，共%2$s分钟。", days, 24*60*days), "支付", "取消", null, true, listner);
    }

    public static CommonDialogFragment getCancelOrderDialogFragemnt(OnDialogClickListner listner) {
        return new CommonDialogFragment(null, "是否取消预约？", "是", "否", null, true, listner);
    }
    public static CommonDialogFragment getUnBindWechatDialogFragemnt(OnDialogClickListner listner) {
        return new CommonDialogFragment("解除微信绑定", "　　解除后需重新绑定才能使用微信登录。", "确认", "取消", null, true, listner);
    }
    /**
     * This overload shows the bind-success notice with a null listener, so its button only
     * dismisses.
     */
    public static CommonDialogFragment getUnBindWechatDialogFragemnt() {
        return new CommonDialogFragment("微信绑定成功", "您可以使用微信授权登录或手机号登录。", "确认", null, null, true, null);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void setmListner(OnDialogClickListner mListner) {
        this.mListner = mListner;
    }

    public interface OnDialogClickListner {
        void onPositive();

        void onNeutral();

        void onNegative();

        void onDissmiss();
    }

    /**
     * A system-recreated fragment goes through this constructor. The empty bundle keeps
     * getArguments non-null, so onCreate still runs its copy step and yields null texts.
     */
    public CommonDialogFragment() {
        setArguments(new Bundle());
    }

    /**
     * The lint suppression covers the non-default constructor. Only the bundle contents survive
     * recreation; the listener does not.
     */
    @SuppressLint("ValidFragment")
    public CommonDialogFragment(CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, CharSequence nautral, boolean cancel, OnDialogClickListner listner) {
        Bundle bundle = new Bundle();
        // Null texts are stored as empty strings, and toString drops any CharSequence styling. An
        // empty label leaves that button out of the AlertDialog, which is how a null label hides
        // it.
        bundle.putString("mTitle", title == null ? "" : title.toString());
        bundle.putString("mMessage", message == null ? "" : message.toString());
        bundle.putString("mPositive", positive == null ? "" : positive.toString());
        bundle.putString("mNegative", negative == null ? "" : negative.toString());
        bundle.putString("mNeutral", nautral == null ? "" : nautral.toString());
        bundle.putBoolean("mCancel", cancel);
        setArguments(bundle);
        this.mListner = listner;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString("mTitle");
            mMessage = arguments.getString("mMessage");
            mPositive = arguments.getString("mPositive");
            mNegative = arguments.getString("mNegative");
            mNeutral = arguments.getString("mNeutral");
            mCancel = arguments.getBoolean("mCancel");
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Values other than the three button constants fall through to dismiss without a listener
        // call.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (mListner != null) mListner.onPositive();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (mListner != null) mListner.onNegative();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (mListner != null) mListner.onNeutral();
                break;
        }
        // Dismissing here triggers onDismiss, which calls the listener's onDissmiss after the
        // button callback has run.
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All three buttons share this fragment as their click listener, so onClick tells them
        // apart only by the which value.
        return new AlertDialog.Builder(getContext())
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositive, this)
                .setNegativeButton(mNegative, this)
                .setNeutralButton(mNeutral, this)
                .setCancelable(mCancel)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, whether from a button via onClick or from cancelling, so
        // onDissmiss is reached on each close path.
        super.onDismiss(dialog);
        if (mListner != null) mListner.onDissmiss();
    }

}
