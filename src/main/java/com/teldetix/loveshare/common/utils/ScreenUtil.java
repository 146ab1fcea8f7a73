/*
 * Converts dp to pixels with the context's display density and reports the screen height in pixels
 * from the same display metrics.
 */
package com.teldetix.loveshare.common.utils;

import android.content.Context;

@Deprecated
public final class ScreenUtil {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
