/*
 * Payload-free result of cancelling a deposit refund; the no-argument form is a failure with
 * status -1.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class CancelDepositRefundMsg extends BaseMsg {

    public CancelDepositRefundMsg(int status, boolean isSuccess, String msg) {
        super(status, isSuccess, msg);
    }
    public CancelDepositRefundMsg() {
        this(-1, false, "操作异常");
    }
}
