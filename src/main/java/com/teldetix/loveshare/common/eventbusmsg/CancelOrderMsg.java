/*
 * Result of cancelling an order, carrying the order id; the no-argument form is a failure with
 * status -1 and a null id.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class CancelOrderMsg extends BaseMsg {
    public CancelOrderMsg(int status, boolean isSuccess, String msg, String orderId) {
        super(status, isSuccess, msg);
        this.orderId = orderId;
    }
    public CancelOrderMsg() {
        this(-1, false, "操作异常", null);
    }
    public String orderId = null;
}
