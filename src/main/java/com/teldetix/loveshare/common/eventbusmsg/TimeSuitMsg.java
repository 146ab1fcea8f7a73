/*
 * Carries a list of TimeSuitChargeInfo with the status fields; the no-arg constructor builds
 * failure with code -1 and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.TimeSuitChargeInfo;

import java.util.List;

@Deprecated
public class TimeSuitMsg extends BaseMsg {

    public List<TimeSuitChargeInfo> mDatas = null;

    public TimeSuitMsg(int code, boolean isSuccess, String msg, List<TimeSuitChargeInfo> datas) {
        super(code, isSuccess, msg);
        mDatas = datas;
    }

    public TimeSuitMsg() {
        this(-1, false, "操作异常", null);
    }
}
