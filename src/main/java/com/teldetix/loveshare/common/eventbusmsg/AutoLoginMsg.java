/*
 * Result message of an automatic login carrying MemberInfo; the no-argument form encodes failure
 * with status -1, a default error text and no data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;

@Deprecated
public class AutoLoginMsg extends BaseMsg {
    public AutoLoginMsg() {
        this(-1, false, "操作异常", null);
    }

    public AutoLoginMsg(int status, boolean isSuccess, String msg, MemberInfo data) {
        super(status, isSuccess, msg);
        this.mData = data;
    }

    public MemberInfo mData;
}
