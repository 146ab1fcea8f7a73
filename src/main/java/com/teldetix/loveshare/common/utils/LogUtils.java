package com.teldetix.loveshare.common.utils;

import android.util.Log;

import com.velmerix.slmall.userapp.android.BuildConfig;

/**
 * Log output for the app's own classes. Like the Logger set up in MainApplication, nothing is
 * written unless DEBUG_MODE is true.
 */
@Deprecated
public final class LogUtils {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (BuildConfig.DEBUG_MODE) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG_MODE) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG_MODE) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
