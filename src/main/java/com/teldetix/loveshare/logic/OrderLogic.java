/*
 * Issues order requests to the server: listing orders by status set, booking a car, cancelling,
 * and paying by a chosen source, by balance or by available time. It also returns a car, cancels a
 * return, and submits a rating. Each method sends one XUtils POST with an anonymous callback and
 * returns before the reply arrives. The outcome reaches listeners only as a message posted from
 * onObjectSuccess, onArraySuccess or onError. The six list helpers differ only in the OrderStatus
 * array they hand to getOrderList, and the caller's msgType rides along in every OrderInfoListMsg
 * so a receiver can match a reply to its request. Payment replies are tagged with their
 * TransactionSource on both the success and error paths.
 */
package com.teldetix.loveshare.logic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.FarePayInfomsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.SaveUserEvaluateMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.CancelOrderRequestInfo;
import com.teldetix.loveshare.common.http.model.request.CancelOrderReturnCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.OrderCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.OrderListRequestInfo;
import com.teldetix.loveshare.common.http.model.request.OrderReturnCarRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayOrderByAvailableTimeRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayOrderByBalanceRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayOrderRequestInfo;
import com.teldetix.loveshare.common.http.model.response.FarePayInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.config.TransactionSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Deprecated
public enum OrderLogic {
    /**
     * The empty constant list leaves the enum without instances; it serves only as a namespace for
     * the static methods.
     */
    ;

    /**
     * Log tag used by the getOrderList log lines; it is package-private, so other classes in the
     * package can read it too.
     */
    static final String TAG = "OrderAPI";

    /**
     * 查询已完成订单
     */
    public static void getCompleteOrderList(int msgType, int page) {
        // Sends only Completed; getTradeOrder sends the same single-status array, so both produce
        // identical requests for the same msgType and page.
        getOrderList(msgType, new OrderStatus[]{OrderStatus.Completed}, page);
    }

    /**
     * 查询待支付订单
     */
    public static void getUnpayOrderList(int msgType, int page) {
        // Covers the four active statuses; getMyOrder sends the same set with InPayment and
        // InReturn in the opposite order, which changes only the array order given to
        // OrderListRequestInfo and shown in the log.
        getOrderList(msgType, new OrderStatus[]{OrderStatus.PreOrder, OrderStatus.InService, OrderStatus.InReturn, OrderStatus.InPayment}, page);
    }

    /**
     * 查询预约订单
     */
    public static void getPreditOrderList(int msgType, int page) {
        // Requests PreOrder and Canceled orders together in one list.
        getOrderList(msgType, new OrderStatus[]{OrderStatus.PreOrder, OrderStatus.Canceled}, page);
    }

    /**
     * 查询我的订单
     */
    public static void getMyOrder(int msgType, int page) {
        getOrderList(msgType, new OrderStatus[]{OrderStatus.PreOrder, OrderStatus.InService, OrderStatus.InPayment, OrderStatus.InReturn}, page);
    }

    /**
     * 查询历史订单
     */
    public static void getHistoryOrder(int msgType, int page) {
        // Example: getHistoryOrder(2, 1) calls getOrderList(2, [Canceled, Completed], 1), and the
        // resulting OrderInfoListMsg carries msgType 2.
        getOrderList(msgType, new OrderStatus[]{OrderStatus.Canceled, OrderStatus.Completed}, page);
    }

    /**
     * 查询完成订单
     */
    public static void getTradeOrder(int msgType, int page) {
        getOrderList(msgType, new OrderStatus[]{OrderStatus.Completed}, page);
    }

    public static void getOrderList(final int msgType, @NonNull OrderStatus[] status, int page) {
        LogUtils.d(TAG, "查询行程：" + Arrays.toString(status));
        // The status array and page travel together in OrderListRequestInfo as the POST body.
        XUtils.Post(HttpURL.Order.OrderList, new OrderListRequestInfo(status, page), new ArrayResultCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onArraySuccess(Result<List<OrderInfo>> result) {
                LogUtils.d(TAG, "查询行程接口调用成功。");
                // msgType is captured as final, so each callback posts the tag of its own request
                // even when several list queries are outstanding at once.
                post(new OrderInfoListMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result, msgType));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.d(TAG, "查询行程调用失败:" + ex.getMessage());

                // On failure the message is first created with only msgType, then
                // ApiExceptionHandler.updateMsg fills it from the exception, so the error reply
                // still carries the request's tag; getErrMsg, given only the class, would have no
                // way to set it.
                OrderInfoListMsg msg = new OrderInfoListMsg(msgType);
                ApiExceptionHandler.updateMsg(msg, ex);
                post(msg);
            }
        });
    }

    /**
     * 用户点击预约车辆
     *
     * @param carId 车辆Id
     * @return 如果成功调用接口则返回true，否则返回false
     */
    public static boolean orderCar(final String carId, BookType type) {
        // Converts the BookType to its name and delegates to the String overload, so both
        // overloads share the same guard and return value.
        return orderCar(carId, type.getName());
    }

    public static boolean orderCar(final String carId, String type) {
        // result starts false and becomes true only after the request is handed to XUtils.Post, so
        // true means the request was sent, not that the booking succeeded.
        boolean result = false;

        // BusinessLogic.canUseCar() gates the call; when it returns false nothing is sent, no
        // message is posted, and the caller gets false to handle itself.
        if (BusinessLogic.canUseCar()) {
            XUtils.Post(HttpURL.Order.OrderCar, new OrderCarRequestInfo(carId, type), new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
                @Override
                public void onObjectSuccess(Result<OrderInfo> data) {
                    post(new PreOrderInfoMsg(data.Status, data.IsSuccess, data.StatusMessage, data.result));
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The error path has no order data; getErrMsg builds the PreOrderInfoMsg from
                    // the exception and the class alone.
                    post(ApiExceptionHandler.getErrMsg(ex, PreOrderInfoMsg.class));
                }
            });

            result = true;
        }

        return result;
    }

    /**
     * 用户取消预约订单
     */
    public static void cancelOrder(final String orderId) {
        XUtils.Post(HttpURL.Order.CancelOrder, new CancelOrderRequestInfo(orderId), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> data) {
                // The response body is ignored, so the orderId captured from the call is added to
                // tell receivers which order was cancelled; the error message built by getErrMsg
                // does not include it.
                post(new CancelOrderMsg(data.Status, data.IsSuccess, data.StatusMessage, orderId));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex, CancelOrderMsg.class));
            }
        });
    }

    /**
     * 跳转到支付界面后点击确定支付
     *
     * @param orderId  订单号
     * @param type     支付方式
     * @param password 支付密码
     */
    public static void payOrder(final String orderId, final TransactionSource type, String password) {
        // orderId, the TransactionSource and the password are all packed into PayOrderRequestInfo
        // as the POST body.
        XUtils.Post(HttpURL.Order.PayOrder, new PayOrderRequestInfo(orderId, type, password), new ObjectResultCallback<FarePayInfo>(FarePayInfo.class) {
            @Override
            public void onObjectSuccess(Result<FarePayInfo> data) {
                // The chosen source is attached to the success message so receivers can branch on
                // the payment channel.
                post(new FarePayInfomsg(data.Status, data.IsSuccess, data.StatusMessage, data.result, type));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // As in getOrderList, the error message is created with the source first and then
                // filled by updateMsg, so failures stay tagged with the channel.
                FarePayInfomsg msg = new FarePayInfomsg(type);
                ApiExceptionHandler.updateMsg(msg, ex);
                post(msg);
            }
        });
    }

    /**
     * 余额支付行程
     *
     * @param orderId 行程号
     */
    public static void payOrderByBalance(final String orderId) {
        XUtils.Post(HttpURL.Order.PayOrderByBalance, new PayOrderByBalanceRequestInfo(orderId), new ObjectResultCallback<FarePayInfo>(FarePayInfo.class) {
            @Override
            public void onObjectSuccess(Result<FarePayInfo> data) {
                // The source is fixed to TransactionSource.Balance on both paths, since this
                // request carries no payment type.
                post(new FarePayInfomsg(data.Status, data.IsSuccess, data.StatusMessage, data.result, TransactionSource.Balance));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                FarePayInfomsg msg = new FarePayInfomsg(TransactionSource.Balance);
                ApiExceptionHandler.updateMsg(msg, ex);
                post(msg);
            }
        });
    }

    /**
     * 时效卡支付
     *
     * @param orderId 行程号
     */
    public static void payOrderByAvailableTime(final String orderId) {
        XUtils.Post(HttpURL.Order.PayOrderByAvailableTime, new PayOrderByAvailableTimeRequestInfo(orderId), new ObjectResultCallback<FarePayInfo>(FarePayInfo.class) {

            @Override
            public void onObjectSuccess(Result<FarePayInfo> data) {
                // Fixed to TransactionSource.AvailableTime on success and on error, mirroring
                // payOrderByBalance.
                post(new FarePayInfomsg(data.Status, data.IsSuccess, data.StatusMessage, data.result, TransactionSource.AvailableTime));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                FarePayInfomsg msg = new FarePayInfomsg(TransactionSource.AvailableTime);
                ApiExceptionHandler.updateMsg(msg, ex);
                post(msg);
            }
        });
    }

    /**
     * 订单还车
     *
     * @param orderId 行程号
     * @param ShopId  网点号
     */
    public static void orderReturnCar(@NonNull final String orderId, @NonNull String ShopId) {
        // orderId and ShopId go into OrderReturnCarRequestInfo; the reply is parsed as an
        // OrderInfo, the same type orderCar reads, and forwarded in OrderReturnCarMsg.
        XUtils.Post(HttpURL.Order.OrderReturnCar, new OrderReturnCarRequestInfo(orderId, ShopId), new ObjectResultCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onObjectSuccess(Result<OrderInfo> data) {
                post(new OrderReturnCarMsg(data.Status, data.IsSuccess, data.StatusMessage, data.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex, OrderReturnCarMsg.class));
            }
        });
    }

    /**
     * 取消还车订单
     *
     * @param orderId    行程号
     * @param parkingLot 网点号
     */
    public static void cancelOrderReturnCar(@NonNull final String orderId, @NonNull String parkingLot) {
        // parkingLot fills the second field of CancelOrderReturnCarRequestInfo; the reply body is
        // not forwarded, and only the status fields reach CancelOrderReturnCarMsg.
        XUtils.Post(HttpURL.Order.CancelReturnCar, new CancelOrderReturnCarRequestInfo(orderId, parkingLot), new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> data) {
                post(new CancelOrderReturnCarMsg(data.Status, data.IsSuccess, data.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, CancelOrderReturnCarMsg.class));
            }
        });
    }

    /**
     * 提交行程评论请求
     *
     * @param orderId 行程号
     * @param content 评论的内容
     * @param star    星级
     */
    public static void saveUserEvaluate(@NonNull String orderId, @Nullable String content, int star) {
        // Unlike the other requests, the body here is a plain map whose literal keys order,
        // content and star define the fields sent; a null content is stored as a null value, and
        // star is boxed to an Integer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("order", orderId);
        map.put("content", content);
        map.put("star", star);
        XUtils.Post(HttpURL.Order.SaveUserEvaluate, map, new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> data) {
                post(new SaveUserEvaluateMsg(data.Status, data.IsSuccess, data.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, SaveUserEvaluateMsg.class));
            }
        });
    }
}
