/*
 * Generic Gson envelope holding a success flag (false unless the JSON sets it), a status message,
 * a status code and a result payload of type T.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class BaseResponse<T> {
    @SerializedName("IsSuccess")
    private boolean IsSuccess = false ; //状态（true 正常，false失败<默认false>）

    @SerializedName("StatusMessage")
    private String  StatusMessage ; //错误信息

    @SerializedName("Status")
    private int Status ;

    @SerializedName("result")
    private T result;
}
