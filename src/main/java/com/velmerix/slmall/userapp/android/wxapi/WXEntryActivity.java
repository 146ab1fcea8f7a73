/*
 * WeChat opens this screen with its sign-in reply. onCreate hands the launch intent to the WeChat
 * API, which calls back onResp with the parsed reply, and the screen finishes without showing
 * anything.
 */
package com.velmerix.slmall.userapp.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.teldetix.social.SocialConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmerix.slmall.userapp.android.v2.component.third.event.WechatAuthEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here from sign-in. The code goes to AuthBackgroundActivity as a sticky
 * WechatAuthEvent; a refused or cancelled sign-in posts no code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent WeChat sent and passes the reply to onResp or onReq on
        // this object.
        WXAPIFactory.createWXAPI(this, SocialConstants.WECHAT_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String code = null;
        // Only a successful reply of the sign-in type carries a code; any other error code or
        // reply type leaves it null.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            code = ((SendAuth.Resp) resp).code;
        }
        // Sticky, so a screen that registers on the bus after this post still receives it.
        EventBus.getDefault().postSticky(new WechatAuthEvent(code));
    }
}
