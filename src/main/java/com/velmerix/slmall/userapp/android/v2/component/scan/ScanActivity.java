package com.velmerix.slmall.userapp.android.v2.component.scan;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.ui.activitys.PreCarUseActivity;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.base.BaseChildActivity;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scanner.QrCamera;

/**
 * Scans a car's QR code. The code holds the car link (velmerix://car/<vin> or
 * velmerix://slmall/scan?vin=<vin>); the car is loaded by its VIN and opened to be used at once.
 */
public class ScanActivity extends BaseChildActivity implements QrCamera.Listener {

    private String vin;

    @Override
    protected int getContentViewResId() {
        return R.layout.v2_activity_scan;
    }

    @Override
    protected void initContent() {
        getSupportActionBar().setTitle("扫码用车");
        QrCamera.start(this);
    }

    /**
     * Called by the QR decoder, on the main thread, with the text of each code it reads. A code that
     * holds no car link is reported and scanning goes on.
     */
    @Override
    public void onScanResult(String text) {
        Uri uri = Uri.parse(TextUtils.isEmpty(text) ? "" : text.trim());
        vin = !"velmerix".equals(uri.getScheme()) ? null
                : "car".equals(uri.getHost()) ? uri.getLastPathSegment() : uri.getQueryParameter("vin");
        if (TextUtils.isEmpty(vin)) {
            ToastUtils.showShort("无法识别的二维码");
            return;
        }
        showProgress();
        CarLogic.getCar(null, vin);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarMsg(GetCarMsg msg) {
        dismissProgress();
        if (msg.isSuccess && msg.mData != null) {
            PreCarUseActivity.useCar(this, vin, msg.mData);
            finish();
        } else {
            ToastUtils.showShort(msg.msg);
        }
    }

    @Override
    protected RequestCallBack getRequestCallBack(int requestTag) {
        return null;
    }

    @Override
    protected boolean hasEvent() {
        return true;
    }
}
