/*
 * Carries one MemberInfo in a field named data with the status fields; the no-arg form is failure
 * with code -1 and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;

@Deprecated
public class WechatBindingForLogoutMsg extends BaseMsg {

    public MemberInfo data;

    public WechatBindingForLogoutMsg(int code, boolean isSuccess, String msg, MemberInfo data) {
        super(code, isSuccess, msg);
        this.data = data;
    }

    public WechatBindingForLogoutMsg() {
        this(-1, false, "操作异常", null);
    }
}
