/*
 * Result message carrying a FarePayInfo and a TransactionSource; even the failure form, with
 * status -1 and null data, needs the source, which both constructors store unchanged.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.FarePayInfo;
import com.teldetix.loveshare.config.TransactionSource;

@Deprecated
public class FarePayInfomsg extends BaseMsg {

    public FarePayInfomsg(int status, boolean isSuccess, String msg,FarePayInfo data,TransactionSource type){
     super(status, isSuccess, msg);
        this.data=data;
        this.type=type;
    }

    public FarePayInfomsg(TransactionSource type){
        this(-1, false, "操作异常", null,type);
    }

    public FarePayInfo data;
    public TransactionSource type;
}
