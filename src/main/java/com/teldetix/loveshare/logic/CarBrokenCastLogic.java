/*
 * Sends the fault-list and repair-payment requests through XUtils.Post, each with an anonymous
 * callback that turns the reply or the failure into one message and hands it to post. On success
 * the message is built from the result's status, success flag, status text and body. On failure an
 * empty message is created, ApiExceptionHandler fills it in from the exception, and then it is
 * posted. The caller's own value, a message type or a transaction source, is copied into both
 * outcomes so the receiver can match the reply to its request.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.CarBrokenCastInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreTransactionMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.CarBrokenCastListRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayRepairsRequestInfo;
import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;
import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.TransactionSource;

import java.util.List;

/**
 * 故障上报接口类
 */
@Deprecated
public enum  CarBrokenCastLogic {
    /**
     * Declaring no constants leaves the enum with no instances, so it only groups the static
     * calls.
     */
    ;
    private static final String TAG = "CarBrokenCast";

    /**
     * 获取故障车辆列表接口
     * @param page
     */
    public static void CarBrokenCastList(final int msgType, int page){
        XUtils.Post(HttpURL.CarBrokenCast.CarBrokenCastList, new CarBrokenCastListRequestInfo(page), new ArrayResultCallback<CarBrokenCastInfo>(CarBrokenCastInfo.class) {
            @Override
            public void onArraySuccess(Result<List<CarBrokenCastInfo>> result) {
                // msgType is echoed back unchanged, letting listeners that share this message
                // class tell which request the list answers.
                post(new CarBrokenCastInfoListMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result,msgType));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The message starts out holding only msgType, and updateMsg then fills it in from
                // ex, so a failure reaches the same listener as a success.
                CarBrokenCastInfoListMsg msg = new CarBrokenCastInfoListMsg(msgType);
                ApiExceptionHandler.updateMsg(msg, ex);
                post(msg);
            }
        });
    }

    /**
     * 维修结算调用充值后支付下单
     * @param bookId
     * @param source         支付类型；充值信息的key
     * @param payPwd         支付密码
     */
    public static void PayRepairs(final String bookId, final TransactionSource source, String payPwd){
        // payPwd goes into the request body together with the booking id and the source; the
        // source is also kept for the reply message.
        XUtils.Post(HttpURL.CarBrokenCast.PayRepairs, new PayRepairsRequestInfo(bookId,source,payPwd), new ObjectResultCallback<PreTransactionInfo>(PreTransactionInfo.class) {
            @Override
            public void onObjectSuccess(Result<PreTransactionInfo> result) {
                post(new PreTransactionMsg(result.Status,result.IsSuccess,result.StatusMessage,result.result,source));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.d(TAG,"会员充值支付调用异常。",ex);
                PreTransactionMsg msg=new PreTransactionMsg(source);
                ApiExceptionHandler.updateMsg(msg, ex);
                post(msg);
            }
        });
    }

}
