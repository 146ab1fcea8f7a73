/*
 * Callback for list payloads that turns the object-success hook into an array-success call.
 */
package com.teldetix.loveshare.common.http.callback;

import com.teldetix.loveshare.common.http.Result;

import java.util.List;

@Deprecated
public abstract class ArrayResultCallback<Data> extends ResultCallback<Data> {
    public ArrayResultCallback(Class<Data> clazz) {
        super(clazz);
    }

    @Override
    public void onObjectSuccess(Result<Data> result) {
        // Only Status, StatusMessage and IsSuccess are copied, so result reaches onArraySuccess as
        // null.
        Result<List<Data>> arrayResult = new Result<>();
        arrayResult.IsSuccess = result.IsSuccess;
        arrayResult.StatusMessage = result.StatusMessage;
        arrayResult.Status = result.Status;
        onArraySuccess(arrayResult);
    }
}
