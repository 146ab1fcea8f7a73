/*
 * Result message carrying an AuthenticationInfo; the no-argument form is a failure with status -1,
 * a default error text and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;

@Deprecated
public class GetAuthenticationMsg extends BaseMsg {

    public GetAuthenticationMsg(int status, boolean isSuccess, String msg, AuthenticationInfo mData) {
        super(status, isSuccess, msg);
        this.mData = mData;
    }
    public GetAuthenticationMsg() {
        this(-1, false, "操作异常", null);
    }
    public AuthenticationInfo mData;
}
