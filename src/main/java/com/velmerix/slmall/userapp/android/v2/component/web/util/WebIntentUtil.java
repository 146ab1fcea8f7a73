package com.velmerix.slmall.userapp.android.v2.component.web.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the web pages of the shop in the browser.
 */
public class WebIntentUtil {
    /**
     * The shop's site, the same host RetrofitUtil talks to.
     */
    private static final String URL_WEB_SHOP = "https://mall.example/";

    public static void startWebShop(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_WEB_SHOP)));
    }
}
