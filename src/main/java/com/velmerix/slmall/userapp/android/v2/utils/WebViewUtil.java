package com.velmerix.slmall.userapp.android.v2.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.velmerix.slmall.userapp.android.BuildConfig;

/**
 * Process-wide WebView setup, run once from MainApplication.
 */
public class WebViewUtil {

    /**
     * Pages in the app's WebViews can be inspected from a desktop browser only in debug mode, like
     * the log output.
     */
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG_MODE);
    }
}
