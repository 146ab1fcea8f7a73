/*
 * Result message carrying a PreTransactionInfo; the no-argument form is a failure with status -1
 * and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.config.TransactionSource;

@Deprecated
public class ExchangeMemberByDepositMsg extends BaseMsg {

    public ExchangeMemberByDepositMsg(int status, boolean isSuccess, String msg, PreTransactionInfo data) {
        super(status, isSuccess, msg);
        this.data = data;
    }
    public ExchangeMemberByDepositMsg(){
        this(-1, false, "操作异常", null);
    }
    public PreTransactionInfo data;

    /**
     * Neither constructor sets this, so every new instance starts as Deposit until a caller
     * reassigns the public field.
     */
    public TransactionSource chargeType = TransactionSource.Deposit;
}
