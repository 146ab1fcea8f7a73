/*
 * Login result carrying a MemberInfo plus optional username, password and verify-code strings
 * alongside the status fields.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;

@Deprecated
public class LoginMsg extends BaseMsg {
    public String username;
    public String password;
    public String verifyCode;

    /**
     * Chains to the four-argument constructor first, then sets the three credential strings; the
     * other constructors leave them null.
     */
    public LoginMsg(String username, String password, String verifyCode, int code, boolean isSuccess, String msg, MemberInfo data) {
        this(code, isSuccess, msg, data);
        this.username = username;
        this.password = password;
        this.verifyCode = verifyCode;
    }


    public LoginMsg(int code, boolean isSuccess, String msg, MemberInfo data) {
        super(code, isSuccess, msg);
        this.mData = data;
    }

    public MemberInfo mData;

    public LoginMsg() {
        this(-1, false, "操作异常", null);
    }
}
