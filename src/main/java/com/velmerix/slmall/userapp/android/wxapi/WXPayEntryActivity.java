/*
 * WeChat opens this screen with a payment reply. It forwards the result code and closes straight
 * away.
 */
package com.velmerix.slmall.userapp.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.teldetix.social.SocialConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmerix.slmall.userapp.android.v2.component.third.event.WechatPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here from a payment. Its result code goes to PayBackgroundActivity as a sticky
 * WechatPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses WeChat's intent and calls onResp on this object before the screen
        // finishes.
        WXAPIFactory.createWXAPI(this, SocialConstants.WECHAT_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every reply is posted, whatever its error code or type, and the receiver compares code
        // itself. Sticky, so a subscriber that registers later still gets it.
        EventBus.getDefault().postSticky(new WechatPayEvent(resp.errCode));
    }
}
