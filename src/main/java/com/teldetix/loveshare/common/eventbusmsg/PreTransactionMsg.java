/*
 * Carries a PreTransactionInfo and a TransactionSource named chargeType with code, success flag
 * and message.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.config.TransactionSource;

@Deprecated
public class PreTransactionMsg extends BaseMsg {

    public PreTransactionInfo data;
    public TransactionSource chargeType;


    public PreTransactionMsg(int code, boolean isSuccess, String msg, PreTransactionInfo data, TransactionSource chargeType) {
        super(code, isSuccess, msg);
        this.data = data;
        this.chargeType = chargeType;
    }

    /**
     * Failure form: code -1 and null data, but chargeType is kept.
     */
    public PreTransactionMsg(TransactionSource chargeType) {
        this(-1, false, "操作异常", null, chargeType);
    }

    /**
     * Delegates with TransactionSource.Unknown as the charge type.
     */
    public PreTransactionMsg() {
        this(TransactionSource.Unknown);
    }
}
