/*
 * Shows a one-button alert with a fixed title and notice text. Pressing the button dismisses the
 * dialog and then finishes the host activity, so acknowledging the notice also closes the screen
 * behind it.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

@Deprecated
public class AnnouncementDialogFragment extends DialogFragment implements DialogInterface.OnClickListener{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle("公告")
                .setMessage("示例汽车共享目前处于试运行阶段，APP不断升级完善中。如有问题，请您及时向我们反馈。客服中心联系电话400-000-0000。非常感谢您的理解与支持！")
                .setPositiveButton("确定", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();
        // Finishing the host activity right after dismissing means the user leaves that screen as
        // soon as the notice is acknowledged.
        getActivity().finish();
    }
}
