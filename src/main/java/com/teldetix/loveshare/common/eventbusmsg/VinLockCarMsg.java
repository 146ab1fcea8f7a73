/*
 * Status-only result; the no-arg constructor fills in code -1, false and a fixed error text.
 */
package com.teldetix.loveshare.common.eventbusmsg;

@Deprecated
public class VinLockCarMsg extends BaseMsg {


    public VinLockCarMsg(int code, boolean isSuccess, String msg) {
        super(code, isSuccess, msg);
    }

    public VinLockCarMsg() {
        this(-1, false, "操作异常");
    }
}
