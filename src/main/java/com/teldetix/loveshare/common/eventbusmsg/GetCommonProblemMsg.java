/*
 * Result message whose payload is a UseCarServiceAgreementInfo; the no-argument form is a failure
 * with status -1, a default error text and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;

@Deprecated
public class GetCommonProblemMsg extends BaseMsg {

    public GetCommonProblemMsg(int status, boolean isSuccess, String msg, UseCarServiceAgreementInfo mData) {
        super(status, isSuccess, msg);
        this.mData = mData;
    }
    public GetCommonProblemMsg() {
        this(-1, false, "操作异常", null);
    }
    public UseCarServiceAgreementInfo mData;
}
