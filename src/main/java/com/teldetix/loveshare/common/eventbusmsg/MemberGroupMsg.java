/*
 * Carries status fields and a list of MemberGroupInfo entries; the list is null when the no-arg
 * failure constructor is used.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;

import java.util.List;

@Deprecated
public class MemberGroupMsg extends BaseMsg {

    public List<MemberGroupInfo> mDatas;

    public MemberGroupMsg(int code, boolean isSuccess, String msg, List<MemberGroupInfo> lstDatas) {
        super(code, isSuccess, msg);
        mDatas = lstDatas;
    }

    public MemberGroupMsg() {
        this(-1, false, "操作异常", null);
    }
}
