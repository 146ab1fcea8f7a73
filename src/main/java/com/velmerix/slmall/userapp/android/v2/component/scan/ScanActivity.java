package com.velmerix.slmall.userapp.android.v2.component.scan;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.base.BaseChildActivity;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;

import scanner.QrCamera;

/**
 * Scans a car's QR code. The code holds the car link (velmerix://car/<vin> or
 * velmerix://slmall/scan?vin=<vin>), which is opened in this app just like a tapped link.
 */
public class ScanActivity extends BaseChildActivity implements QrCamera.Listener {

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
     * no screen of this app opens is reported and scanning goes on.
     */
    @Override
    public void onScanResult(String text) {
        Intent intent = null;
        if (!TextUtils.isEmpty(text)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text.trim())).setPackage(getPackageName());
        }
        if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showShort("无法识别的二维码");
            return;
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected RequestCallBack getRequestCallBack(int requestTag) {
        return null;
    }

    @Override
    protected boolean hasEvent() {
        return false;
    }
}
