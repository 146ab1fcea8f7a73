/*
 * Payload-free deposit-return result; the no-argument form is a failure with status -1.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class BackDepositMsg extends BaseMsg {

    public BackDepositMsg() {
        this(-1, false, "操作异常");
    }
    public BackDepositMsg(int status, boolean isSuccess, String msg) {
        super(status, isSuccess, msg);
    }
}
