// Replacement for utilcode's SizeUtils (the served utilcode needs AndroidX at run time).
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
