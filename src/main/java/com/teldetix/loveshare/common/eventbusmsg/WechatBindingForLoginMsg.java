/*
 * Status-only binding result; the no-arg constructor sets code -1, false and a fixed error text.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class WechatBindingForLoginMsg extends BaseMsg {
    public WechatBindingForLoginMsg(int code, boolean isSuccess, String msg) {
        super(code, isSuccess, msg);
    }

    public WechatBindingForLoginMsg() {
        this(-1, false, "操作异常");
    }
}
