/*
 * Holds a status code, success flag, message and a list of TransactionDetail records for one
 * deprecated event-bus result.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.TransactionDetail;

import java.util.List;

/**
 * 获取交易明细
 */
@Deprecated
public class GetTransactionDetailsMsg extends BaseMsg {
    public List<TransactionDetail> mDatas = null;
    public GetTransactionDetailsMsg(int code, boolean isSuccess, String msg, List<TransactionDetail> datas) {
        super(code, isSuccess, msg);
        mDatas = datas;
    }

    /**
     * Failure default: code -1, false, a fixed error text and a null list.
     */
    public GetTransactionDetailsMsg() {
        this(-1, false, "操作异常", null);
    }
}
