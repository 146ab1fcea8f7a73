/*
 * Requests endorsement data from the server in three ways: a paged list of IllegeInfo records, and
 * two multipart uploads that each send a record id and a file to different endpoints. Each call
 * returns without a value. Success or failure arrives only as a message posted from the anonymous
 * callback, and error messages are produced by ApiExceptionHandler.getErrMsg with the matching
 * message class.
 */
package com.teldetix.loveshare.logic;

import com.teldetix.loveshare.common.XUtils;
import com.teldetix.loveshare.common.eventbusmsg.EndorsementMsg;
import com.teldetix.loveshare.common.eventbusmsg.SelfEndorsementMsg;
import com.teldetix.loveshare.common.eventbusmsg.UploadEndorsementMsg;
import com.teldetix.loveshare.common.http.HttpURL;
import com.teldetix.loveshare.common.http.Result;
import com.teldetix.loveshare.common.http.callback.ApiExceptionHandler;
import com.teldetix.loveshare.common.http.callback.ArrayResultCallback;
import com.teldetix.loveshare.common.http.callback.ObjectResultCallback;
import com.teldetix.loveshare.common.http.model.request.GetEndorsementsRequestInfo;
import com.teldetix.loveshare.common.http.model.request.SelfEndorsementRequestInfo;
import com.teldetix.loveshare.common.http.model.request.UploadEndorsementRequestInfo;
import com.teldetix.loveshare.common.http.model.response.IllegeInfo;

import java.util.HashMap;
import java.util.List;

@Deprecated
public class IllegeLogic {

    /**
     * 获取违章信息
     *
     * @param page 页码
     */
    public static void getEndorsements(int page) {
        // page is wrapped in GetEndorsementsRequestInfo as the POST body; the parsed list goes out
        // unchanged in EndorsementMsg.
        XUtils.Post(HttpURL.Endorsement.GetEndorsements, new GetEndorsementsRequestInfo(page),
                new ArrayResultCallback<IllegeInfo>(IllegeInfo.class) {
                    @Override
                    public void onArraySuccess(Result<List<IllegeInfo>> data) {
                        post(new EndorsementMsg(data.Status, data.IsSuccess, data.StatusMessage, data.result));

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        post(ApiExceptionHandler.getErrMsg(ex, EndorsementMsg.class));
                    }
                });
    }

    /**
     * 用户自行处理罚单
     *
     * @param requestInfo Index 违章编号
     */
    @Deprecated
    public static void selfEndorsement(SelfEndorsementRequestInfo requestInfo) {
        // Id and licence are literal form-field keys sent to the endpoint, so renaming them
        // changes the request; a null requestInfo throws on these field reads before any upload
        // starts.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", requestInfo.Index);
        params.put("licence", requestInfo.file);
        XUtils.UpLoadFile(HttpURL.Endorsement.SelfEndorsement, params, new ObjectResultCallback<Object>(Object.class) {

            @Override
            public void onObjectSuccess(Result<Object> data) {
                post(new SelfEndorsementMsg(data.Status, data.IsSuccess, data.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex, SelfEndorsementMsg.class));
            }
        });
    }

    /**
     * 请求追回罚单
     *
     * @param requestInfo index 违章编号
     */
    public static void uploadEndorsement(UploadEndorsementRequestInfo requestInfo) {
        // Builds the same Id and licence fields as selfEndorsement; only the endpoint and the
        // posted message type differ.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Id", requestInfo.Index);
        params.put("licence", requestInfo.file);
        XUtils.UpLoadFile(HttpURL.Endorsement.UploadEndorsement, params, new ObjectResultCallback<Object>(Object.class) {
            @Override
            public void onObjectSuccess(Result<Object> data) {
                post(new UploadEndorsementMsg(data.Status, data.IsSuccess, data.StatusMessage));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                post(ApiExceptionHandler.getErrMsg(ex, UploadEndorsementMsg.class));
            }
        });
    }

    /**
     * The private constructor blocks instantiation from outside the class, leaving only the static
     * methods usable.
     */
    private IllegeLogic() {
    }
}
