/*
 * Payload-free result for cancelling an order's car return; the no-argument form is a failure with
 * status -1.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class CancelOrderReturnCarMsg extends BaseMsg {
    public CancelOrderReturnCarMsg(int status, boolean isSuccess, String msg) {
        super(status, isSuccess, msg);
    }
    public CancelOrderReturnCarMsg(){
        this(-1, false, "操作异常");
    }
}
