/*
 * Callback for single-object payloads. The list-success hook is left empty, so array-shaped
 * responses produce no call.
 */
package com.teldetix.loveshare.common.http.callback;

import com.teldetix.loveshare.common.http.Result;

import java.util.List;

@Deprecated
public abstract class ObjectResultCallback<Data> extends ResultCallback<Data> {
    public ObjectResultCallback(Class<Data> clazz) {
        super(clazz);
    }

    @Override
    public void onArraySuccess(Result<List<Data>> result) {

    }
}
