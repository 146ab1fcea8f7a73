/*
 * Holds one OrderInfo in mDatas with the status fields; the no-arg form is failure with code -1
 * and a null order.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;

@Deprecated
public class PreOrderInfoMsg extends BaseMsg {

    public OrderInfo mDatas;

    public PreOrderInfoMsg(int code, boolean isSuccess, String msg, OrderInfo datas) {
        super(code, isSuccess, msg);
        mDatas = datas;
    }

    public PreOrderInfoMsg() {
        this(-1, false, "操作异常", null);
    }
}
