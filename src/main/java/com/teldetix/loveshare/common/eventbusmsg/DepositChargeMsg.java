/*
 * Result message carrying a list of DepositChargeInfo; the no-argument form is a failure with
 * status -1, a default error text and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.DepositChargeInfo;

import java.util.List;

@Deprecated
public class DepositChargeMsg extends BaseMsg {

    public DepositChargeMsg(int status, boolean isSuccess, String msg, List<DepositChargeInfo> data) {
        super(status, isSuccess, msg);
        this.datas = data;
    }
    public DepositChargeMsg() {
        this(-1, false, "操作异常", null);
    }
    public List<DepositChargeInfo> datas;
}
