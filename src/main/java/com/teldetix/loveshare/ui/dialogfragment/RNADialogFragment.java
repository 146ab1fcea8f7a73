/*
 * Dialog telling the user real-name authentication is still required. The positive button opens
 * RealnameAuthenticationActivity, and any other button dismisses.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.ui.activitys.RealnameAuthenticationActivity;

@Deprecated
public class RNADialogFragment extends BaseDialogFragment {

    public RNADialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // String.format with no arguments leaves the message text unchanged.
        return new AlertDialog.Builder(getContext())
                .setMessage(String.format("您尚未实名认证，请先实名认证。"))
                .setPositiveButton("实名认证", this)
                .setNegativeButton("取消", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button starts the authentication screen. The negative button calls
        // dismiss().
        if (i == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(getContext(), RealnameAuthenticationActivity.class));
        } else {
            dismiss();
        }
    }
}
