/*
 * Fetches the common-problem content with a GET through XUtils and posts a GetCommonProblemMsg
 * built either from the reply or, through ApiExceptionHandler, from the failure.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetCommonProblemMsg;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;

@Deprecated
public enum CommonProblemLogic {
    /**
     * With no constants, the enum only holds the static call.
     */
    ;

    public static void getCommonProblem() {
        // The address passes through HttpConfig.follow before the GET. No request body is sent,
        // and the reply is parsed as UseCarServiceAgreementInfo.
        XUtils.Get(HttpConfig.follow("http://api.example/api/CommonProblem/getCommonProblem"), new ObjectResultCallback<UseCarServiceAgreementInfo>(UseCarServiceAgreementInfo.class) {
            @Override
            public void onObjectSuccess(Result<UseCarServiceAgreementInfo> result) {
                post(new GetCommonProblemMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,GetCommonProblemMsg.class));
            }
        });
    }

}
