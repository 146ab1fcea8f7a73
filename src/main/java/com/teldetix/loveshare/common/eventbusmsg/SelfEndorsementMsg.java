/*
 * Only status fields; the no-arg constructor fills in code -1, false and a fixed error text.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class SelfEndorsementMsg extends BaseMsg {
    public SelfEndorsementMsg(int code, boolean isSuccess, String msg) {
        super(code, isSuccess, msg);
    }

    public SelfEndorsementMsg() {
        this(-1, false, "操作异常");
    }
}
