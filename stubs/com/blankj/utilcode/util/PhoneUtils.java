// Replacement for utilcode's PhoneUtils (the served utilcode needs AndroidX at run time).
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PhoneUtils {

    /**
     * The device's ANDROID_ID: the IMEI is closed to apps since Android 10.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
