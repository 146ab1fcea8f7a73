/*
 * Turns each finished Retrofit call with a String body into exactly one onSuccess or onFailure
 * call by reading a JSON envelope of IsSuccess, Status, StatusMessage and Result. onStart runs
 * when the callback is constructed, and onFinish runs first on every completion, before the
 * outcome hook. Subclasses must implement onSuccess; the default onFailure shows the message as a
 * short toast.
 */
package com.velmerix.slmall.userapp.android.v2.http;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallBack implements Callback<String> {

    /** 返回网络异常 */
    protected static final String NETWORK_ERROR_STRING = "请检查您的网络连接是否正常";
    /** 返回Json数据解析出现异常 */
    protected static final String JSON_EXCEPTION_ERROR_STRING = "数据出现异常，请稍后再试";
    /** 返回服务器出现异常信息 */
    protected static final String SERVER_ERROR_STRING = "服务器出现异常，请稍后再试 ";

    /**
     * onStart is called from this constructor, so a subclass override runs before the subclass's
     * own field initializers have run.
     */
    public RequestCallBack() {
        this.onStart();
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * 操作成功
     */
    public abstract void onSuccess(int infoCode, String data, String infoMsg);

    public void onFailure(int infoCode, String infoMsg) {
        ToastUtils.showShort(infoMsg);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // onFinish runs before the outcome hook on both the HTTP-success and the HTTP-error paths.
        onFinish();
        if (response.isSuccessful()) {
            // Stays -1 when Status is absent, or when parsing fails before Status is read, and
            // that value is then passed to onFailure.
            int infoCode = -1;
            try {
                String body = response.body();
                Logger.json(body);
                JSONObject jsonObject = new JSONObject(body);
                boolean isSuccess = false;
                String data = "";
                String infoMsg = "";
                if (jsonObject.has("IsSuccess"))
                    isSuccess = jsonObject.getBoolean("IsSuccess");
                if (jsonObject.has("Status"))
                    infoCode = jsonObject.getInt("Status");
                if (jsonObject.has("StatusMessage"))
                    infoMsg = jsonObject.getString("StatusMessage");

                // Both conditions are required: a body with IsSuccess true and Status 3 goes to
                // onFailure(3, StatusMessage), and a missing Result yields an empty data string.
                if (isSuccess && infoCode == 0) {
                    if (jsonObject.has("Result"))
                        data = jsonObject.getString("Result");
                    onSuccess(infoCode, data, infoMsg);
                } else
                    onFailure(infoCode, infoMsg);
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(infoCode, JSON_EXCEPTION_ERROR_STRING);
            }
        } else {
            // The HTTP status code, for example 500, becomes infoCode.
            onFailure(response.code(), SERVER_ERROR_STRING);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        onFinish();
        // The code -2 marks a transport failure with no response at all.
        onFailure(-2, NETWORK_ERROR_STRING);
    }
}
