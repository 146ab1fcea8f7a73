/*
 * Event-bus result that pairs a status code, success flag and message with one
 * UseCarServiceAgreementInfo, which may be null.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;

@Deprecated
public class GetUseCarServiceAgreementMsg extends BaseMsg {

    public UseCarServiceAgreementInfo mData;

    public GetUseCarServiceAgreementMsg(int code, boolean isSuccess, String msg, UseCarServiceAgreementInfo data) {
        super(code, isSuccess, msg);
        mData = data;
    }

    /**
     * Failure default with code -1 and no agreement data.
     */
    public GetUseCarServiceAgreementMsg() {
        this(-1, false, "操作异常", null);
    }
}
