/*
 * Result message carrying a MemberGroupInfo; the no-argument form is a failure with status -1, a
 * default error text and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;

@Deprecated
public class GetMyMemberGroupMsg extends BaseMsg {

    public GetMyMemberGroupMsg(int status, boolean isSuccess, String msg, MemberGroupInfo mData) {
        super(status, isSuccess, msg);
        this.mData = mData;
    }
    public GetMyMemberGroupMsg() {
        this(-1, false, "操作异常", null);
    }
    public MemberGroupInfo mData;
}
