/*
 * Booking-success dialog that shows two durations in minutes: the pick-up deadline and the
 * free-return window. They come from fragment arguments, which default to PlamConfig millisecond
 * values converted to minutes. newIntance can replace those defaults. Confirming opens
 * MyorderActivity and finishes the host, and any dismissal also finishes the host activity.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.teldetix.loveshare.config.PlamConfig;
import com.teldetix.loveshare.ui.activitys.MyorderActivity;

import java.util.concurrent.TimeUnit;

@Deprecated
public class PreOrderSuccessDialogFragment extends BaseDialogFragment implements DialogInterface.OnDismissListener {

    private static final String KEY_CAR_TIME = "key_car_time";
    private static final String KEY_FREE_TIME = "key_free_time";

    public PreOrderSuccessDialogFragment() {
        // Default arguments. A later setArguments call, as in newIntance, replaces this whole
        // bundle.
        Bundle bundle = new Bundle();
        // toMinutes truncates: 90000 ms becomes 1 minute, and 900000 ms becomes 15.
        bundle.putInt(KEY_CAR_TIME, (int) TimeUnit.MILLISECONDS.toMinutes(PlamConfig.PreOrdercarTime));
        bundle.putInt(KEY_FREE_TIME, (int) TimeUnit.MILLISECONDS.toMinutes(PlamConfig.FreeTime));
        this.setArguments(bundle);
    }


    /**
     * The values are already minutes and are stored as given, with no conversion.
     */
    public static PreOrderSuccessDialogFragment newIntance(int preOrderTime, int FreeTimem) {
        PreOrderSuccessDialogFragment fragment = new PreOrderSuccessDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CAR_TIME, preOrderTime);
        bundle.putInt(KEY_FREE_TIME, FreeTimem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fallbacks repeat the constructor defaults, so they apply only if the bundle lacks a
        // key.
        int preOrderTime = getArguments().getInt(KEY_CAR_TIME, (int) TimeUnit.MILLISECONDS.toMinutes(PlamConfig.PreOrdercarTime));
        int FreeTimem = getArguments().getInt(KEY_FREE_TIME, (int) TimeUnit.MILLISECONDS.toMinutes(PlamConfig.FreeTime));
        return new AlertDialog.Builder(getContext())
                .setTitle("预约成功")
                .setMessage(String.format("请在%1$s分钟内提车，超时系统将自动取消行程。您用车%2$s分钟内，在当前停车场内免费还车。", preOrderTime, FreeTimem))
                .setPositiveButton("确定", this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // 跳转到行程界面
            startActivity(new Intent(getContext(), MyorderActivity.class));
            // The host is finished right after the trip screen starts, so back navigation does not
            // return to it.
            getActivity().finish();
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This finishes the host activity however the dialog closes, not only on confirmation.
        getActivity().finish();
    }
}
