/*
 * Fetches member group data with one GET request and reports the outcome as a GetMemberGroupMsg
 * posted from the callback, on success and on error alike.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetMemberGroupMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;

@Deprecated
public enum MemberGroupLogic {
    /**
     * With no constants, the enum has no instances and only holds the static method.
     */
    ;

    /**
     * 获取会员等级列表
     */
    public static void getMemberGroup() {
        // The reply is parsed as a single UseCarServiceAgreementInfo object, not a list, and
        // forwarded as is in the message.
        XUtils.Get(HttpURL.MemberGroup.getMemberGroup, new ObjectResultCallback<UseCarServiceAgreementInfo>(UseCarServiceAgreementInfo.class) {
            @Override
            public void onObjectSuccess(Result<UseCarServiceAgreementInfo> data) {
                post(new GetMemberGroupMsg(data.Status, data.IsSuccess, data.StatusMessage, data.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex, GetMemberGroupMsg.class));
            }
        });
    }
}
