/*
 * Wraps one AuthenticationInfo with code, success flag and message; the no-arg constructor yields
 * failure with code -1 and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;

@Deprecated
public class UploadAuthenticationMsg extends BaseMsg {

    public AuthenticationInfo mData;

    public UploadAuthenticationMsg(int code, boolean isSuccess, String msg, AuthenticationInfo data) {
        super(code, isSuccess, msg);
        this.mData = data;
    }

    public UploadAuthenticationMsg() {
        this(-1, false, "操作异常", null);
    }
}
