/*
 * Same layout as OrderInfoListMsg: an OrderInfo list and an int msgType with the status fields.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;

import java.util.List;

@Deprecated
public class OrderListMsg extends BaseMsg {


    public List<OrderInfo> mDatas;
    public int msgType;

    public OrderListMsg(int code, boolean isSuccess, String msg, List<OrderInfo> datas, int msgType) {
        super(code, isSuccess, msg);
        mDatas = datas;
        this.msgType = msgType;
    }

    /**
     * Failure form keeps the given msgType, with code -1 and a null list.
     */
    public OrderListMsg(int msgType) {
        this(-1, false, "操作异常", null, msgType);
    }
}
