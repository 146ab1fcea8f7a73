package com.velmerix.slmall.userapp.android.v2.component.third.bean;

/**
 * The WeChat prepay order the server returns as JSON; PayBackgroundActivity copies it into a PayReq.
 */
public class WechatPayBean {
    public String PrepayId;
    public String Nonce;
    public String TimeStamp;
    public String Signature;
}
