/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat API object and registers
 * the SocialConstants app ID with it.
 */
package com.teldetix.social.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldetix.social.SocialConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(SocialConstants.WECHAT_APP_ID);
    }
}
