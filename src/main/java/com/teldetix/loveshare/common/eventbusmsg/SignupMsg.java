/*
 * Wraps one MemberInfo with the status fields; the no-arg constructor yields failure with code -1
 * and a null member.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;

@Deprecated
public class SignupMsg extends BaseMsg {

    public MemberInfo mData = null;

    public SignupMsg(int code, boolean isSuccess, String msg, MemberInfo data) {
        super(code, isSuccess, msg);
        mData = data;
    }

    public SignupMsg() {
        this(-1, false, "操作异常", null);
    }
}
