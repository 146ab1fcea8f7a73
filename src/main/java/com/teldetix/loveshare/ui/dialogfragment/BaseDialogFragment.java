/*
 * Abstract base for dialog fragments. On creation it caches the application object and makes the
 * dialog cancelable, and it offers helpers that look up the signed-in member's record and show a
 * short toast. Subclasses supply the button click handler.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.config.AppConfig;
import com.velmerix.slmall.userapp.android.MainApplication;

@Deprecated
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private MainApplication applicationContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application to be MainApplication; any other type throws
        // ClassCastException here.
        applicationContext = (MainApplication) getContext().getApplicationContext();
        setCancelable(true);
    }

    @NonNull
    public MemberInfo getMemberInfo() {
        // The member record is keyed by the user id in the saved app config. When no config is
        // saved, null is returned.
        AppConfig appConfig = CommonShaprefererence.getAppConfig();
        if (appConfig != null) {
            return CommonShaprefererence.getMemberInfo(appConfig.getUserId());
        }
        return null;
    }
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }
}
