/*
 * Wraps one OrderInfo with the status fields; the no-arg form is failure with code -1 and a null
 * order.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;

@Deprecated
public class UseCarMsg extends BaseMsg {
    public OrderInfo mData;

    public UseCarMsg(int code, boolean isSuccess, String msg, OrderInfo data) {
        super(code, isSuccess, msg);
        mData = data;
    }

    public UseCarMsg() {
        this(-1, false, "操作异常", null);
    }

}
