/*
 * Fills the about screen's title and two text views from the build: the version text is "V"
 * followed by the version name, so a version name of 1.2 shows as V1.2.
 */
package com.velmerix.slmall.userapp.android.v2.component.main;

import android.widget.TextView;

import com.velmerix.slmall.userapp.android.BuildConfig;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.base.BaseChildActivity;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;

/**
 * 关于我们: the app's name and the version it was built as.
 */
public class AboutActivity extends BaseChildActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.v2_activity_about;
    }

    @Override
    protected void initContent() {
        getSupportActionBar().setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + BuildConfig.VERSION_NAME);
    }

    @Override
    protected RequestCallBack getRequestCallBack(int requestTag) {
        // The screen sends no requests, so there is no callback to return.
        return null;
    }

    @Override
    protected boolean hasEvent() {
        // False matches the class having no @Subscribe methods, unlike ScanActivity.
        return false;
    }
}
