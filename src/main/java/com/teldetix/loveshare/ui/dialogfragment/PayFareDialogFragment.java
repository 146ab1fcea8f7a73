/*
 * Payment-success dialog. Either button dismisses it, and each dismissal tells the host activity,
 * which must be a MotoShareActivity, that payment succeeded.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.ui.activitys.MotoShareActivity;

@Deprecated
public class PayFareDialogFragment extends BaseDialogFragment {

    public PayFareDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle("支付成功")
                .setMessage(String.format("温馨提示：尊敬的客户，您已支付成功。非常感谢您使用星河汽车共享服务。"))
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", this)
                .create();

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both buttons take this path, whichever is pressed.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss runs for every dismissal, including back press, so onPaySuccess fires however
        // the dialog closes.
        super.onDismiss(dialog);
        ((MotoShareActivity) getActivity()).onPaySuccess();
    }
}
