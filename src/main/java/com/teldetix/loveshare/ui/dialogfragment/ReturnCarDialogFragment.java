/*
 * Car-returned confirmation dialog. Pressing OK asks the target map fragment to check for unpaid
 * orders, then the dialog dismisses.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.ui.fragment.BaiduMapFragment;

@Deprecated
public class ReturnCarDialogFragment extends BaseDialogFragment {

    public ReturnCarDialogFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle("还车成功")
                .setMessage(String.format("温馨提示：尊敬的客户，您已还车成功，非常感谢您使用星河汽车共享服务。"))
                .setPositiveButton("确定", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // The target fragment is cast and dereferenced, so it must be set to a
            // BaiduMapFragment before the positive button is pressed.
            BaiduMapFragment fragment = (BaiduMapFragment) this.getTargetFragment();
            fragment.checkUnpayOrder();
        }
        // This runs for every button after the optional unpaid-order check.
        dismiss();
    }

}
