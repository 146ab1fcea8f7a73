/*
 * Wraps one MemberInfo with a code, success flag and message; the no-arg form is a failure with
 * null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;

@Deprecated
public class MemberInfoMsg extends BaseMsg {

    public MemberInfo mData;

    public MemberInfoMsg(int code, boolean isSuccess, String msg, MemberInfo data) {
        super(code, isSuccess, msg);
        mData = data;
    }

    public MemberInfoMsg() {
        this(-1, false, "操作异常", null);
    }
}
