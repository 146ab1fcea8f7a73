package com.velmerix.slmall.userapp.android.v2.component.third.event;

/**
 * Posted sticky when WeChat returns from a payment; code is WeChat's BaseResp.errCode (ERR_OK = paid).
 */
public class WechatPayEvent {
    public int code;

    public WechatPayEvent(int code) {
        this.code = code;
    }
}
