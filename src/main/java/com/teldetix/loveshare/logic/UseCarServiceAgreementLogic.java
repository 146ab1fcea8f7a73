/*
 * Fetches the car-use service agreement with one GET through XUtils to an address passed through
 * HttpConfig.follow, then returns at once. The callback parses the reply as one
 * UseCarServiceAgreementInfo and gives post a GetUseCarServiceAgreementMsg, built from the Result
 * on success or by ApiExceptionHandler on failure.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetUseCarServiceAgreementMsg;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;

@Deprecated
public enum UseCarServiceAgreementLogic {
    /**
     * Having no constants, the enum only holds the static method and is never instantiated.
     */
    ;

    /**
     * 获取服务协议
     */
    public static void getUseCarServiceAgreement() {
        XUtils.Get(HttpConfig.follow("http://api.example/api/UseCarServiceAgreement/getUseCarServiceAgreement"),
                new ObjectResultCallback<UseCarServiceAgreementInfo>(UseCarServiceAgreementInfo.class) {
            @Override
            public void onObjectSuccess(Result<UseCarServiceAgreementInfo> result) {
                post(new GetUseCarServiceAgreementMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, GetUseCarServiceAgreementMsg.class));
            }
        });
    }
}
