/*
 * Response envelope that Gson fills. SerializedName maps the JSON keys Result, Status,
 * StatusMessage and IsSuccess onto these fields, and result holds the typed payload.
 */
package com.teldetix.loveshare.common.http;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class Result<T> {
    @SerializedName("Result")
    public T result;
    @SerializedName("Status")
    public int Status;
    @SerializedName("StatusMessage")
    public String StatusMessage;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
