/*
 * Result message carrying a list of BalanceRecordInfo entries; the no-argument form is a failure
 * with status -1, a default error text and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.BalanceRecordInfo;

import java.util.List;

@Deprecated
public class BalanceRecordMsg extends BaseMsg {

    public BalanceRecordMsg(int status, boolean isSuccess, String msg, List<BalanceRecordInfo> data) {
        super(status, isSuccess, msg);
        this.mDatas = data;
    }
    public BalanceRecordMsg() {
        this(-1, false, "操作异常", null);
    }
    public List<BalanceRecordInfo> mDatas;
}
