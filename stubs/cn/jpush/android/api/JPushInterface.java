// Stand-in for the JPush SDK (push service), with no push server behind it: nothing is ever
// pushed, so setting it up does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
