/*
 * Wraps each car operation in a POST through XUtils whose callback posts one message class per
 * operation. On success the message is built from the result's status, success flag and status
 * text, plus the body for some operations. On failure, ApiExceptionHandler.getErrMsg builds an
 * instance of the same message class from the exception. Successful lock and unlock calls also
 * write the lock state into CarInfoLruCache under the order id, and getCar stores the returned car
 * there. Two unlock variants check BusinessLogic.canUseCar first and send nothing when it returns
 * false.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.cache.CarInfoLruCache;
import com.teldetix.loveshare.common.eventbusmsg.EmergencyReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.FindOrderCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.LockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OneKeyOrderCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OnekeyUnlockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.ReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.TrackCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.UnlockCarForNoReservationMsg;
import com.teldetix.loveshare.common.eventbusmsg.UnlockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.UseCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.VinLockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.VinUnLockCarMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.EmergencyReturnCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.FindOrderCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.OneKeyOrderCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.OnekeyUnlockCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.ReturnCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.TrackCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.UnlockCarForNoReservationRequestInfo;
import com.teldetix.loveshare.common.http.model.request.UnlockCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.UseCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.VINLockCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.VINUNLockCarRequestInfo;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.config.BookType;

import java.util.List;

@Deprecated
public enum  CarLogic {
    /**
     * With no constants the enum has no instances; it only holds the static request methods.
     */
    ;

    /**
     * 解锁车
     * @param orderId
     */
    public static void unlockCar(final String orderId){
        // The message is posted before the cache changes. The cache is touched only when IsSuccess
        // is true, so a failed unlock leaves the cached lock state for orderId as it was.
        XUtils.Post(HttpURL.Car.UnlockCar, new UnlockCarRequestInfo(orderId), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> result) {
                post(new UnlockCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
                if(result.IsSuccess){
                    CarInfoLruCache.setCarLock(orderId, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // getErrMsg builds an UnlockCarMsg from ex, so listeners receive the same message
                // type whether the call threw or the server answered.
                post(ApiExceptionHandler.getErrMsg(ex,UnlockCarMsg.class));
            }
        });
    }

    /**
     * 锁住车
     * @param orderId
     */
    public static void lockCar(final String orderId){
        // Sends the same UnlockCarRequestInfo body as unlockCar; only the endpoint differs, and
        // success marks orderId as locked in the cache.
        XUtils.Post(HttpURL.Car.LockCar, new UnlockCarRequestInfo(orderId), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> result) {
                post(new LockCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
                if(result.IsSuccess){
                    CarInfoLruCache.setCarLock(orderId, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,LockCarMsg.class));
            }
        });
    }

    /**
     * 使用车
     * @param orderId
     */
    @Deprecated
    public static void useCar(String orderId){
        // The returned OrderInfo is forwarded inside UseCarMsg, and the cache is not touched.
        XUtils.Post(HttpURL.Car.UseCar, new UseCarRequestInfo(orderId), new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onObjectSuccess(Result<OrderInfo> result) {
                post(new UseCarMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,UseCarMsg.class));
            }
        });
    }


    /**
     * 锁车
     * @param VIN
     */
    public static void vinLockcar(String VIN){
        // The VIN variants address the car by VIN rather than by order id, and neither one updates
        // CarInfoLruCache, which the other lock calls key by order id.
        XUtils.Post(HttpURL.Car.VINLockCar, new VINLockCarRequestInfo(VIN), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> result) {
                post(new VinLockCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,VinLockCarMsg.class));
            }
        });
    }

    /**
     * 解锁车
     * @param VIN
     */
    public static void vinUnlockCar(String VIN){
        // The response is parsed as OrderInfo, but VinUnLockCarMsg carries only the status fields,
        // so the body is dropped.
        XUtils.Post(HttpURL.Car.VINUnlockCar, new VINUNLockCarRequestInfo(VIN), new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onObjectSuccess(Result<OrderInfo> result) {
                post(new VinUnLockCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,VinUnLockCarMsg.class));
            }
        });
    }

    /**
     * 还车
     * @param orderId
     */
    public static void returnCar(String orderId){
        // As with vinUnlockCar, the parsed OrderInfo is not passed on; receivers of ReturnCarMsg
        // see only the status, success flag and status text.
        XUtils.Post(HttpURL.Car.ReturnCar, new ReturnCarRequestInfo(orderId), new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onObjectSuccess(Result<OrderInfo> result) {
                post(new ReturnCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,ReturnCarMsg.class));
            }
        });
    }

    /**
     * 紧急还车
     * @param orderId
     */
    public static void emergencyReturnCar(String orderId){
        // No body is used, so the result is typed as Object and only its status fields reach the
        // message.
        XUtils.Post(HttpURL.Car.EmergencyReturnCar, new EmergencyReturnCarRequestInfo(orderId), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> result) {
                post(new EmergencyReturnCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,EmergencyReturnCarMsg.class));
            }
        });
    }

    /**
     * 获取车辆信息
     * @param orderId 订单ID
     * @param bookingModeId 预订方式ID
     */
    public static void getCar(String orderId,String bookingModeId){
        // GetCarRequestInfo takes the booking mode id first and the order id second, the reverse
        // of this method's parameters.
        XUtils.Post(HttpURL.Car.GetCar, new GetCarRequestInfo(bookingModeId,orderId), new ObjectResultCallback<CarInfo>(CarInfo.class) {
            @Override
            public void onObjectSuccess(Result<CarInfo> result) {
                CarInfo carInfo = result.result;
                // Only a successful, non-null car is cached, and it is cached before the message
                // is posted, so by the time GetCarMsg is handled the car has already been handed
                // to CarInfoLruCache.
                if(result.IsSuccess&&carInfo!=null){
                    CarInfoLruCache.add(carInfo);
                }
                post(new GetCarMsg(result.Status,result.IsSuccess,result.StatusMessage,carInfo));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,GetCarMsg.class));
            }
        });
    }

    /**
     * 车辆定位
     * @param orderId
     * @param startTime
     * @param endTime
     */
    public static void trackCar(String orderId,String startTime,String endTime)
    {
        // startTime and endTime are sent as given, without parsing. The reply is a list of
        // CarTrackingInfo forwarded in TrackCarMsg.
        XUtils.Post(HttpURL.Car.TrackCar, new TrackCarRequestInfo(orderId,startTime,endTime), new ArrayResultCallback<CarTrackingInfo>(CarTrackingInfo.class) {

            @Override
            public void onArraySuccess(Result<List<CarTrackingInfo>> result) {
                post(new TrackCarMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,TrackCarMsg.class));
            }
        });
    }

    /**
     * 一键开锁
     * @param orderId 订单ID
     */
    public static void onekeyUnlockCar(final String orderId){
        // When canUseCar returns false nothing is sent and no OnekeyUnlockCarMsg is posted, so a
        // caller waiting for that message gets no reply.
        if(BusinessLogic.canUseCar()){
            XUtils.Post(HttpURL.Car.OnekeyUnlockCar, new OnekeyUnlockCarRequestInfo(orderId), new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
                @Override
                public void onObjectSuccess(Result<OrderInfo> result) {
                    post(new OnekeyUnlockCarMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
                    // A successful one-key unlock also marks orderId as unlocked in the cache,
                    // matching unlockCar.
                    if(result.IsSuccess){
                        CarInfoLruCache.setCarLock(orderId, false);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    post(ApiExceptionHandler.getErrMsg(ex,OnekeyUnlockCarMsg.class));
                }
            });
        }
    }

    /**
     * 非预约版解锁
     * @param orderId    订单ID
     * @param bookingMode  预订方式名称
     */
    public static void unlockCarForNoReservation(String orderId,BookType bookingMode){
        // Uses the same gate as onekeyUnlockCar. Once the gate passes, the booking mode is sent by
        // its name, so a null bookingMode throws NullPointerException before any request goes out.
        // Unlike the other unlock calls, success here leaves the cache unchanged.
        if(BusinessLogic.canUseCar()){
            XUtils.Post(HttpURL.Car.UnlockCarForNoReservation, new UnlockCarForNoReservationRequestInfo(orderId,bookingMode.getName()),
                    new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
                @Override
                public void onObjectSuccess(Result<OrderInfo> result) {
                    post(new UnlockCarForNoReservationMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    post(ApiExceptionHandler.getErrMsg(ex,UnlockCarForNoReservationMsg.class));
                }
            });
        }
    }

    /**
     * 一键下单
     * @param lat 所在地图纬度
     * @param lng 所在地图经度
     */
    public static void oneKeyOrderCar(double lat,double lng){
        // lat and lng go into the request unchanged. The CarInfo in the reply is passed on in the
        // message but, unlike in getCar, not cached.
        XUtils.Post(HttpURL.Car.OneKeyOrderCar, new OneKeyOrderCarRequestInfo(lat,lng), new ObjectResultCallback<CarInfo>(CarInfo.class) {
            @Override
            public void onObjectSuccess(Result<CarInfo> result) {
                post(new OneKeyOrderCarMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,OneKeyOrderCarMsg.class));
            }
        });
    }

    /**
     * 找车
     * @param orderId    订单ID
     */
    public static void findOrderCar(String orderId){
        // Only the status fields of the reply are used; any body is ignored.
        XUtils.Post(HttpURL.Car.FindOrderCar, new FindOrderCarRequestInfo(orderId), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> result) {
                post(new FindOrderCarMsg(result.Status,result.IsSuccess,result.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex,FindOrderCarMsg.class));
            }
        });
    }

}
