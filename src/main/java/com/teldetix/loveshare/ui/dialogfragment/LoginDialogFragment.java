/*
 * Prompts a signed-out user to log in: the positive button opens LoginActivity and the negative
 * button dismisses the dialog.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.teldetix.loveshare.ui.activitys.LoginActivity;

@Deprecated
public class LoginDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setMessage("您未登录，请先登录。")
                .setPositiveButton("登录", this)
                .setNegativeButton("取消", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the negative branch calls dismiss(). The positive branch starts the login screen
        // from this fragment and leaves closing to the AlertDialog's own button handling.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            dismiss();
        }
    }
}
