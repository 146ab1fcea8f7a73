package com.velmerix.slmall.userapp.android.v2.component.third.event;

/**
 * Posted sticky when WeChat returns from sign-in; an empty authCode means it failed or was
 * cancelled.
 */
public class WechatAuthEvent {
    public String authCode;

    public WechatAuthEvent(String authCode) {
        this.authCode = authCode;
    }
}
