/*
 * Sends deposit requests to the server: paying a deposit, requesting and cancelling a refund,
 * listing deposit charges and refund records, and exchanging a deposit for membership. Each one is
 * a single XUtils GET or POST with an anonymous callback. None of the methods return a result.
 * Every outcome reaches the caller only as a message object handed to the callback's post. On
 * success that message is built from the response's Status, IsSuccess and StatusMessage, plus the
 * parsed result where there is one. On error it comes from ApiExceptionHandler.getErrMsg with the
 * matching message class. The methods keep no state between calls, so they can be called in any
 * order.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.BackDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.CancelDepositRefundMsg;
import com.teldetix.loveshare.common.eventbusmsg.DepositChargeMsg;
import com.teldetix.loveshare.common.eventbusmsg.DepositRefoundMsg;
import com.teldetix.loveshare.common.eventbusmsg.ExchangeMemberByDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreTransactionMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.ExchangeMemberByDepositInfo;
import com.teldetix.loveshare.common.http.model.request.GetDepositsRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayDepositRequestInfo;
import com.teldetix.loveshare.common.http.model.response.DepositChargeInfo;
import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;
import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.config.TransactionSource;

import java.util.List;

/**
 * Deprecated for the whole type, so every call site of these static methods gets a deprecation
 * warning.
 */
@Deprecated
public enum DepositLogic {

    /**
     * The lone semicolon ends an empty constant list, so the enum has no instances and exists only
     * to hold the static request methods.
     */
    ;

    /**
     * 点击确定预付押金
     *
     * @param type   支付方式
     * @param amount 金额
     */
    public static void payDeposit(final TransactionSource type, final String amount) {
        // type.getType() is read here, before the request is sent, so a null type throws at once
        // rather than in the callback; amount is sent as the caller's string without being parsed.
        PayDepositRequestInfo requestInfo = new PayDepositRequestInfo(type.getType(), amount);

        XUtils.Post(HttpURL.Deposit.PayDeposit, requestInfo, new ObjectResultCallback<PreTransactionInfo>(PreTransactionInfo.class) {

            @Override
            public void onObjectSuccess(Result<PreTransactionInfo> data) {
                // The payment source captured from the call is added to the message, so the
                // receiver knows which channel the pre-transaction data belongs to.
                post(new PreTransactionMsg(data.Status, data.IsSuccess, data.StatusMessage, data.result, type));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base handler runs first; then ApiExceptionHandler.getErrMsg turns the
                // exception into a PreTransactionMsg-class message, and on this path the payment
                // source is not passed along.
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, PreTransactionMsg.class));
            }
        });
    }

    /**
     * 申请押金退款
     */
    public static void backDeposit() {
        // Uses GET with no request body; the response payload is read as a plain Object and not
        // forwarded, so BackDepositMsg carries only the status fields.
        XUtils.Get(HttpURL.Deposit.BackDeposit, new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> data) {
                post(new BackDepositMsg(data.Status, data.IsSuccess, data.StatusMessage));

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, BackDepositMsg.class));
            }
        });
    }

    /**
     * 取消押金退款
     */
    public static void cancelBackDeposit() {
        // Same shape as backDeposit but against the refund-cancel endpoint, posting
        // CancelDepositRefundMsg on both paths.
        XUtils.Get(HttpURL.Deposit.CancelDepositRefund, new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> data) {
                post(new CancelDepositRefundMsg(data.Status, data.IsSuccess, data.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, CancelDepositRefundMsg.class));
            }
        });
    }

    /**
     * 查看充值记录
     *
     * @param page 分页编号
     */
    public static void getDeposits(int page) {
        // page is wrapped in GetDepositsRequestInfo as the POST body; the list parsed from the
        // response is forwarded unchanged in DepositChargeMsg.
        XUtils.Post(HttpURL.Deposit.GetDeposits, new GetDepositsRequestInfo(page), new ArrayResultCallback<DepositChargeInfo>(DepositChargeInfo.class) {
            @Override
            public void onArraySuccess(Result<List<DepositChargeInfo>> result) {
                post(new DepositChargeMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, DepositChargeMsg.class));
            }
        });
    }

    /**
     * 获取押金退款列表
     */
    public static void getDepositRefunds() {
        // Fetches refund records by GET with no parameters and forwards the parsed list in
        // DepositRefoundMsg.
        XUtils.Get(HttpURL.Deposit.GetDepositRefunds, new ArrayResultCallback<DepositRefoundInfo>(DepositRefoundInfo.class) {
            @Override
            public void onArraySuccess(Result<List<DepositRefoundInfo>> result) {
                post(new DepositRefoundMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex, DepositRefoundMsg.class));
            }
        });
    }

    /**
     * 由押金换成会员
     *
     * @param operatorCode 工号
     */
    public static void exchangeMemberByDeposit(String operatorCode) {
        // operatorCode is sent inside ExchangeMemberByDepositInfo; the reply is parsed as
        // PreTransactionInfo, the same type payDeposit reads, and forwarded in
        // ExchangeMemberByDepositMsg.
        XUtils.Post(HttpURL.Deposit.ExchangeMemberByDeposit, new ExchangeMemberByDepositInfo(operatorCode), new ObjectResultCallback<PreTransactionInfo>(PreTransactionInfo.class) {

            @Override
            public void onObjectSuccess(Result<PreTransactionInfo> data) {
                post(new ExchangeMemberByDepositMsg(data.Status, data.IsSuccess, data.StatusMessage, data.result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                post(ApiExceptionHandler.getErrMsg(ex, ExchangeMemberByDepositMsg.class));
            }
        });
    }
}
