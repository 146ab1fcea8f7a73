// Replacement for utilcode's Utils (the served utilcode needs AndroidX at run time): keeps the
// Application that the other utilcode replacements work with.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    static Application getApp() {
        return app;
    }
}
