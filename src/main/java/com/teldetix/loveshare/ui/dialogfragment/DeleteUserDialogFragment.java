/*
 * Confirms account deletion for LogoffActivity. If the member still holds a deposit, the positive
 * button asks the activity to start the deposit refund; otherwise it asks the activity to delete
 * the user. The negative button only closes the dialog.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.ui.activitys.LogoffActivity;

@Deprecated
public class DeleteUserDialogFragment extends BaseDialogFragment {
    private boolean applyBackDepositAvaliable=false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("删除帐号？");
        if (getMemberInfo().Deposit > 0.0) {
            builder.setMessage("您当前还有押金未退，请先退还押金。")
                    .setPositiveButton("去退押金", this);
        } else {
            builder.setMessage("删除帐号后，所有信息将无法找回，包括帐户余额和剩余时长。")
                    .setPositiveButton("删除帐户", this);
        }
        builder.setNegativeButton("取消",this);
        return builder.create();

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast means this dialog works only when hosted by LogoffActivity.
        LogoffActivity activity=(LogoffActivity)getActivity();
        if(which==DialogInterface.BUTTON_POSITIVE){
            // The deposit is read again at click time rather than taken from onCreateDialog, so
            // the action follows the stored member record at that moment.
            if(getMemberInfo().Deposit>0.0){
                activity.applyDepositBack();
            }else {
                activity.deleteUser();
            }
        }
        dismiss();
    }
}
