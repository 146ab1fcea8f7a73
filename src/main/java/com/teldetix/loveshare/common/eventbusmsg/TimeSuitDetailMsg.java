/*
 * Carries a list of TimeSuitDetailInfo with code, success flag and message; the list is null in
 * the no-arg failure form.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.TimeSuitDetailInfo;

import java.util.List;

@Deprecated
public class TimeSuitDetailMsg extends BaseMsg {

    public List<TimeSuitDetailInfo> mDatas;

    public TimeSuitDetailMsg(int code, boolean isSuccess, String msg, List<TimeSuitDetailInfo> lstDatas) {
        super(code, isSuccess, msg);
        mDatas = lstDatas;
    }

    public TimeSuitDetailMsg() {
        this(-1, false, "操作异常", null);
    }
}
