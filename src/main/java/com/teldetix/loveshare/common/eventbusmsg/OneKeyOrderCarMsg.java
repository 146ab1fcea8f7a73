/*
 * Carries one CarInfo with the status fields; the no-arg constructor yields failure with code -1
 * and a null car.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.CarInfo;

@Deprecated
public class OneKeyOrderCarMsg extends BaseMsg {

    public CarInfo mData;

    public OneKeyOrderCarMsg(int code, boolean isSuccess, String msg, CarInfo data) {
        super(code, isSuccess, msg);
        mData = data;
    }

    public OneKeyOrderCarMsg() {
        this(-1, false, "操作异常", null);
    }
}
