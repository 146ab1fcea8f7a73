/*
 * Wraps one MemberInfo in mData with code, success flag and message; the no-arg form is failure
 * with code -1 and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;

@Deprecated
public class WechatRegisteredMsg extends BaseMsg {
    public MemberInfo mData;

    public WechatRegisteredMsg(int code, boolean isSuccess, String msg, MemberInfo data) {
        super(code, isSuccess, msg);
        this.mData = data;
    }

    public WechatRegisteredMsg() {
        this(-1, false, "操作异常", null);
    }
}
