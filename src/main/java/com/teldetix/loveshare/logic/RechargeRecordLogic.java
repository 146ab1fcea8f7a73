/*
 * Sends the account-money requests: balance top-up, member and user recharge payments,
 * balance-change history, recharge packages, member groups, recharge history and its categories,
 * and transaction details. Each static method builds a request object where needed, sends it with
 * XUtils.Get or XUtils.Post to an HttpURL.RechargeRecord endpoint and returns at once. The
 * anonymous callback later turns the Result into a call-specific message and passes it to post.
 * The three payment methods all report through PreTransactionMsg and attach the caller's
 * TransactionSource on both success and failure, so a listener can tell which payment flow a reply
 * belongs to. The only shared state is the log tag.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.BalanceRecordMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetTransactionDetailsMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberGroupMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreTransactionMsg;
import com.teldetix.loveshare.common.eventbusmsg.TimeSuitDetailMsg;
import com.teldetix.loveshare.common.eventbusmsg.TimeSuitMsg;
import com.teldetix.loveshare.common.eventbusmsg.UserRechargRecordTypeMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.BalanceChargeRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetBalanceChangeRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetRechargRecordInfoByUserRequestInfo;
import com.teldetix.loveshare.common.http.model.request.GetTransactionDetailsRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayRechargRecordByMemberRequestInfo;
import com.teldetix.loveshare.common.http.model.request.PayRechargRecordByUserRequestInfo;
import com.teldetix.loveshare.common.http.model.response.BalanceRecordInfo;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.PreTransactionInfo;
import com.teldetix.loveshare.common.http.model.response.TimeSuitChargeInfo;
import com.teldetix.loveshare.common.http.model.response.TimeSuitDetailInfo;
import com.teldetix.loveshare.common.http.model.response.TransactionDetail;
import com.teldetix.loveshare.common.http.model.response.UserRechargRecordTypeInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.TransactionSource;

import java.util.Date;
import java.util.List;

/**
 * 充值记录逻辑（已弃用）
 */
@Deprecated
public enum RechargeRecordLogic {
    /**
     * Because the enum has no constants, it cannot be instantiated and acts only as a holder for
     * static methods.
     */
    ;

    /**
     * This tag is passed to LogUtils.d in the recharge-package and recharge payment calls.
     */
    static final String TAG = "APIRechargRecord";

    /**
     * 余额充值
     */
    public static  void PayRechargRecordByBalance(final TransactionSource type, double amount, String remark){
        // The TransactionSource is sent as its getType() code and the amount as text from
        // String.valueOf, so 50.0 is sent as "50.0" and 10000000.0 as "1.0E7".
        XUtils.Post(HttpURL.RechargeRecord.PayRechargRecordByBalance,
                new BalanceChargeRequestInfo(type.getType(), String.valueOf(amount), remark),
                new ObjectResultCallback<PreTransactionInfo>(PreTransactionInfo.class) {
            @Override
            public void onObjectSuccess(Result<PreTransactionInfo> result) {
                // The caller's type goes into the message beside the server payload, so the
                // listener learns which source started this payment.
                post(new PreTransactionMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result, type));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // Unlike the non-payment methods, the error path builds a PreTransactionMsg from
                // the type and lets ApiExceptionHandler.updateMsg fill in the failure from the
                // exception, which keeps the type on the error message too; type is declared final
                // so the anonymous callback can capture it.
                PreTransactionMsg msg = new PreTransactionMsg(type);
                ApiExceptionHandler.updateMsg(msg, e);
                post(msg);
            }
        });
    }

    /**
     * 获取余额变更信息。
     */
    public static void getBalanceChangeInfo(int desType) {
        // desType is sent in the request body as given, and the reply is parsed as a list of
        // BalanceRecordInfo.
        XUtils.Post(HttpURL.RechargeRecord.GetBalanceChangeInfo, new GetBalanceChangeRequestInfo(desType),
                new ArrayResultCallback<BalanceRecordInfo>(BalanceRecordInfo.class) {
            @Override
            public void onArraySuccess(Result<List<BalanceRecordInfo>> result) {
                // The list goes out together with the status fields from the Result.
                post(new BalanceRecordMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, BalanceRecordMsg.class));
            }
        });
    }

    /**
     * 获取通用充值套餐信息。
     */
    public static void getTimeSuit(){
        LogUtils.d(TAG, "查询通用充值套餐信息。");
        // This GET takes no parameters; the debug lines before the request and in onError bracket
        // the call in the log.
        XUtils.Get(HttpURL.RechargeRecord.GetTimeSuit,
                new ArrayResultCallback<TimeSuitChargeInfo>(TimeSuitChargeInfo.class) {
            @Override
            public void onArraySuccess(Result<List<TimeSuitChargeInfo>> result) {
                post(new TimeSuitMsg(result.Status, result.IsSuccess,result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // The exception is logged before it is reported, so the failure shows in the log
                // even if nothing handles TimeSuitMsg.
                LogUtils.d(TAG, "查询通用充值套餐信息调用异常。", e);
                post(ApiExceptionHandler.getErrMsg(e, TimeSuitMsg.class));
            }
        });
    }

    /**
     * 获取会员群信息。
     */
    public static void getMemberGroup() {
        // This GET takes no parameters; the reply is parsed as a list of MemberGroupInfo and
        // reported through MemberGroupMsg.
        XUtils.Get(HttpURL.RechargeRecord.GetMemberGroup,
                new ArrayResultCallback<MemberGroupInfo>(MemberGroupInfo.class) {
            @Override
            public void onArraySuccess(Result<List<MemberGroupInfo>> result) {
                post(new MemberGroupMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, MemberGroupMsg.class));
            }
        });
    }

    /**
     * 会员充值支付。
     */
    public static void payRechargRecordByMember(String memberInfoId,
                                                       final TransactionSource sourceType, String preAmount){
        LogUtils.d(TAG, "会员充值支付调用。");
        // preAmount is sent as the caller's string with no conversion, unlike the double amount in
        // PayRechargRecordByBalance.
        XUtils.Post(HttpURL.RechargeRecord.PayRechargRecordByMember,
                new PayRechargRecordByMemberRequestInfo(memberInfoId, sourceType.getType(), preAmount),
                new ObjectResultCallback<PreTransactionInfo>(PreTransactionInfo.class) {
            @Override
            public void onObjectSuccess(Result<PreTransactionInfo> result) {
                post(new PreTransactionMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result, sourceType));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                LogUtils.d(TAG, "会员充值支付调用异常。", e);
                // The error path matches the balance payment, so sourceType stays on the failure
                // message.
                PreTransactionMsg msg = new PreTransactionMsg(sourceType);
                ApiExceptionHandler.updateMsg(msg, e);
                post(msg);
            }
        });
    }

    /**
     * 会员充值支付。
     */
    public static void payRechargRecordByUser(String userInfoId,
                                                     final TransactionSource sourceType, String remak) {
        LogUtils.d(TAG, "会员充值支付调用。");
        // The flow matches payRechargRecordByMember, but the payer is identified by userInfoId and
        // a remark is sent instead of an amount.
        XUtils.Post(HttpURL.RechargeRecord.PayRechargRecordByUser,
                new PayRechargRecordByUserRequestInfo(userInfoId, sourceType.getType(), remak),
                new ObjectResultCallback<PreTransactionInfo>(PreTransactionInfo.class) {
            @Override
            public void onObjectSuccess(Result<PreTransactionInfo> result) {
                post(new PreTransactionMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result, sourceType));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // The log line carries the exception before the failure message is posted.
                LogUtils.d(TAG, "会员充值支付调用异常。", e);
                PreTransactionMsg msg = new PreTransactionMsg(sourceType);
                ApiExceptionHandler.updateMsg(msg, e);
                post(msg);
            }
        });
    }

    /**
     * 根据用户获取充值历史记录。
     */
    public static void getRechargRecordInfoByUser(int pageIndex) {
        // Only pageIndex is sent; the reply is parsed as a list of TimeSuitDetailInfo and reported
        // as TimeSuitDetailMsg.
        XUtils.Post(HttpURL.RechargeRecord.GetRechargRecordInfoByUser,
                new GetRechargRecordInfoByUserRequestInfo(pageIndex),
                new ArrayResultCallback<TimeSuitDetailInfo>(TimeSuitDetailInfo.class) {
            @Override
            public void onArraySuccess(Result<List<TimeSuitDetailInfo>> result) {
                post(new TimeSuitDetailMsg(result.Status, result.IsSuccess, result.StatusMessage, result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, TimeSuitDetailMsg.class));
            }
        });
    }

    /**
     * 根据用户获取充值历史记录类别。
     */
    public static void GetUserRechargRecordType() {
        // This GET takes no parameters, and the categories come back as a list of
        // UserRechargRecordTypeInfo.
        XUtils.Get(HttpURL.RechargeRecord.GetUserRechargRecordType,
                new ArrayResultCallback<UserRechargRecordTypeInfo>(UserRechargRecordTypeInfo.class) {
            @Override
            public void onArraySuccess(Result<List<UserRechargRecordTypeInfo>> result) {
                post(new UserRechargRecordTypeMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(e, UserRechargRecordTypeMsg.class));
            }
        });
    }

    /**
     * 查询流水明细。
     */
    public static void getTransactionDetails(int type, Date date, String text) {
        // All three filters are forwarded without any check here.
        XUtils.Post(HttpURL.RechargeRecord.GetTransactionDetails,
                new GetTransactionDetailsRequestInfo(type, date, text),
                new ArrayResultCallback<TransactionDetail>(TransactionDetail.class) {
            // The list of TransactionDetail parsed from the reply is reported through
            // GetTransactionDetailsMsg with the status fields.
            @Override
            public void onArraySuccess(Result<List<TransactionDetail>> result) {
                post(new GetTransactionDetailsMsg(result.Status, result.IsSuccess, result.StatusMessage,
                        result.result));
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // Failures use the same message type, built by ApiExceptionHandler from the
                // exception.
                post(ApiExceptionHandler.getErrMsg(e, GetTransactionDetailsMsg.class));
            }
        });
    }
}
