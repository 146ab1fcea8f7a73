/*
 * Base of the result messages: it keeps a raw status code, a success flag and a text, and maps the
 * code through ApiStatus.parse; isNeedAuthercation is true only for Unauthorized.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.config.ApiStatus;

@Deprecated
public abstract class BaseMsg {
    public boolean isSuccess = false;
    public String msg;
    public boolean isNeedAuthercation() {
        return ApiStatus.parse(status) == ApiStatus.Unauthorized;
    }
    public int status = -1;
    public BaseMsg(int status, boolean isSuccess, String msg) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.status = status;
    }
    public ApiStatus getStatus() {
        return ApiStatus.parse(status);
    }
}
