/*
 * Starts JPush once per process through a lazily created singleton. The first init builds the
 * instance, which initializes the SDK and sets its debug mode, and any later init call does
 * nothing.
 */
package com.teldetix.social.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushUtil {

    private static PushUtil mInstance = null;

    private PushUtil(Context context, boolean debug) {
        JPushInterface.init(context);
        JPushInterface.setDebugMode(debug);
    }

    public static void init(Context context, boolean debug) {
        if (mInstance == null) {
            mInstance = new PushUtil(context, debug);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static PushUtil getInstance() {
        return mInstance;
    }
}
