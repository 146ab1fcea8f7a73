/*
 * Dialog prompting for a deposit top-up. Both buttons report to this fragment's onClick: the
 * positive button opens DepositChargeActivity and any other button dismisses.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.ui.activitys.DepositChargeActivity;

@Deprecated
public class PayDepositDialogFragment extends BaseDialogFragment {

    public PayDepositDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // String.format with no arguments returns the message unchanged.
        return new AlertDialog.Builder(getContext())
                .setMessage(String.format("当前押金余额不足，请缴纳押金。"))
                .setPositiveButton("缴纳押金", this)
                .setNegativeButton("取消", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button starts the charge screen. Every other button reaches dismiss().
        if (i == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(getContext(), DepositChargeActivity.class));
        } else {
            dismiss();
        }
    }
}
