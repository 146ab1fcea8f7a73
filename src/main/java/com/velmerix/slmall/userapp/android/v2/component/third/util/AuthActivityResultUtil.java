package com.velmerix.slmall.userapp.android.v2.component.third.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the result that AuthBackgroundActivity returns to the screen that started it.
 */
public class AuthActivityResultUtil {
    /**
     * The request code AuthBackgroundActivity.startActivityForResult uses.
     */
    private static final int REQUEST_CODE_AUTH = 2;

    /**
     * Results of other requests are ignored. A cancelled screen or "auth_success" false is a
     * failure; on success data carries "auth_code".
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, AuthListener listener) {
        if (requestCode != REQUEST_CODE_AUTH) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("auth_success", false))
            listener.onSuccess(data);
        else
            listener.onFailure();
    }

    public interface AuthListener {
        void onSuccess(Intent data);

        void onFailure();
    }
}
