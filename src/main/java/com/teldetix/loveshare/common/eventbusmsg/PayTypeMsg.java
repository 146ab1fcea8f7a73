/*
 * Carries a TransactionSource with the status fields.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.config.TransactionSource;

@Deprecated
public class PayTypeMsg extends BaseMsg {

    /**
     * Both constructors overwrite this Unknown default with their argument, even when it is null.
     */
    public TransactionSource mData = TransactionSource.Unknown;

    public PayTypeMsg(int code, boolean isSuccess, String msg, TransactionSource data) {
        super(code, isSuccess, msg);
        mData = data;
    }

    /**
     * Failure form that keeps the caller's source.
     */
    public PayTypeMsg(TransactionSource data) {
        this(-1, false, "操作异常", data);
    }
}
