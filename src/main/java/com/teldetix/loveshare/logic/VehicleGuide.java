/*
 * Requests the vehicle guide with one GET through XUtils to an address passed through
 * HttpConfig.follow. The reply, or on failure a message built by ApiExceptionHandler, goes to post
 * as a GetVehicleGuideListMsg. It sends the same request and posts the same message type as
 * VehicleGuideLogic.getVehicleGuideList.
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
 * @see VehicleGuideLogic
 */
@Deprecated
public enum VehicleGuide {
    ;

    /**
     * 获取车辆指南信息
     */
    public static void getVehicleGuideList() {
        // The reply is parsed as a single UseCarServiceAgreementInfo object and becomes the
        // message payload.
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
