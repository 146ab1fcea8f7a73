package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report service: its SDK sends reports to a server that can't be reached here,
 * so there is nothing to set up.
 */
public class Bugly {

    public static void init(Context context, String appId, boolean debug) {
    }
}
