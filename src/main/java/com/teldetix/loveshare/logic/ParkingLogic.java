/*
 * Wraps five parking HTTP calls as static fire-and-forget methods. Each method sends a GET or POST
 * to an endpoint from HttpURL.Parking through XUtils and returns at once. The outcome arrives
 * later in an anonymous callback, which copies the server's Result (status, success flag, status
 * message and payload) into a message type specific to that call and hands it to post. Callers
 * must listen for that message type rather than read a return value. Failures are reported through
 * the same message type, so one listener sees both outcomes, and the methods share no state.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetNearbyParkingMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByIdMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.ParkingInfoListMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.GetNearbyParkingRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetParkingByIdRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetParkingByOrderRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetParkingCarRequestInfo;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;

import java.util.List;

/**
 * 停车逻辑（已弃用）
 */
@Deprecated
public class ParkingLogic {
    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private ParkingLogic() {
    }

    public static void getAllParkingForUser(){
        // This is a plain GET with no body; giving ParkingInfo.class to the ArrayResultCallback
        // makes the payload parse as a list of ParkingInfo.
        XUtils.Get(HttpURL.Parking.GetAllParkingForUser, new ArrayResultCallback<ParkingInfo>(ParkingInfo.class) {
            @Override
            public void onArraySuccess(Result<List<ParkingInfo>> result) {
                // All four Result fields are copied across unchanged, so listeners can check the
                // success flag and status message themselves.
                post(new ParkingInfoListMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // The base handling runs first; then a ParkingInfoListMsg built by
                // ApiExceptionHandler from the exception is posted so listeners are not left
                // waiting.
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, ParkingInfoListMsg.class));
            }
        });
    }

    public static void getParkingCar(String key){
        // The key is wrapped in a request object and sent as the POST body without any check here.
        XUtils.Post(HttpURL.Parking.GetParkingCar, new GetParkingCarRequestInfo(key),
                new ArrayResultCallback<CarInfo>(CarInfo.class) {
            @Override
            public void onArraySuccess(Result<List<CarInfo>> result) {
                post(new GetParkingCarMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, GetParkingCarMsg.class));
            }
        });
    }

    public static void getParkingByOrder(String orderNo){
        // One ParkingInfo is expected rather than a list, hence ObjectResultCallback.
        XUtils.Post(HttpURL.Parking.GetParkingByOrder,
                new GetParkingByOrderRequestInfo(orderNo),
                new ObjectResultCallback<ParkingInfo>(ParkingInfo.class){

                    @Override
                    public void onObjectSuccess(Result<ParkingInfo> result) {
                        post(new GetParkingByOrderMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        super.onError(e, isOnCallback);
                        post(ApiExceptionHandler.getErrMsg(e, GetParkingByOrderMsg.class));
                    }
                });
    }

    public static void getParkingById(String id){
        // This has the same shape as getParkingByOrder but looks up by id and reports through
        // GetParkingByIdMsg.
        XUtils.Post(HttpURL.Parking.GetParkingById,
                new GetParkingByIdRequestInfo(id),
                new ObjectResultCallback<ParkingInfo>(ParkingInfo.class){

                    @Override
                    public void onObjectSuccess(Result<ParkingInfo> result) {
                        post(new GetParkingByIdMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
                    }

                    @Override
                    public void onError(Throwable e, boolean isOnCallback) {
                        super.onError(e, isOnCallback);
                        post(ApiExceptionHandler.getErrMsg(e, GetParkingByIdMsg.class));
                    }
                });
    }

    public static void getNearbyParking(double latitude, double longititude){
        // The coordinates go into the request body exactly as given, and no range check is made
        // here.
        XUtils.Post(HttpURL.Parking.GetNearbyParking, new GetNearbyParkingRequestInfo(latitude, longititude),
                new ArrayResultCallback<ParkingInfo>(ParkingInfo.class) {
            @Override
            public void onArraySuccess(Result<List<ParkingInfo>> result) {
                post(new GetNearbyParkingMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, GetNearbyParkingMsg.class));
            }
        });
    }

}
