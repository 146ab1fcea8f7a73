/*
 * Requests the vehicle guide with one GET through XUtils and returns at once. The callback posts a
 * GetVehicleGuideListMsg holding the Result's status fields and payload, or, on failure, one built
 * from the exception by ApiExceptionHandler, so only a listener for that message type sees the
 * guide.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.HttpConfig;
import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetVehicleGuideListMsg;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.response.UseCarServiceAgreementInfo;

/**
 * 车辆逻辑（已弃用）
 */
@Deprecated
public enum VehicleGuideLogic {
    /**
     * The enum has no constants and serves only as a holder for the static method.
     */
    ;

    /**
     * 获取车辆指南信息
     */
    public static void getVehicleGuideList() {
        // The reply is parsed as one UseCarServiceAgreementInfo object, which is what the message
        // carries.
        XUtils.Get(HttpConfig.follow("http://api.example/api/VehicleGuide/getVehicleGuideList"),
                new ObjectResultCallback<UseCarServiceAgreementInfo>(UseCarServiceAgreementInfo.class) {
            @Override
            public void onObjectSuccess(Result<UseCarServiceAgreementInfo> result) {
                post(new GetVehicleGuideListMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, GetVehicleGuideListMsg.class));
            }
        });
    }
}
