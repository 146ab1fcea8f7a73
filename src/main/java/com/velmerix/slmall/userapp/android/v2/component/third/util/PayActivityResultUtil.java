package com.velmerix.slmall.userapp.android.v2.component.third.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Reads the result that PayBackgroundActivity returns to the screen that started it.
 */
public class PayActivityResultUtil {
    /**
     * The request code PayBackgroundActivity.startActivityForResult uses.
     */
    private static final int REQUEST_CODE_PAY = 1;

    /**
     * Results of other requests are ignored. A cancelled screen or "pay_success" false is a
     * failure.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, PayListener listener) {
        if (requestCode != REQUEST_CODE_PAY) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("pay_success", false))
            listener.onSuccess(data);
        else
            listener.onFailure();
    }

    public interface PayListener {
        void onSuccess(Intent data);

        void onFailure();
    }
}
