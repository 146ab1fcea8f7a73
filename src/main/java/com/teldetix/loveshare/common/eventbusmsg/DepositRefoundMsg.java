/*
 * Result message carrying a list of DepositRefoundInfo; the no-argument form is a failure with
 * status -1, a default error text and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;

import java.util.List;

@Deprecated
public class DepositRefoundMsg extends BaseMsg {

    public DepositRefoundMsg(int status, boolean isSuccess, String msg, List<DepositRefoundInfo> data) {
        super(status, isSuccess, msg);
        this.datas = data;
    }
    public DepositRefoundMsg() {
        this(-1, false, "操作异常", null);
    }
    public List<DepositRefoundInfo> datas;
}
