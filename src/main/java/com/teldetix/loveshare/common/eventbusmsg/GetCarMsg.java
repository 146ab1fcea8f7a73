/*
 * Result message carrying one CarInfo; the no-argument form is a failure with status -1 and null
 * data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.CarInfo;

@Deprecated
public class GetCarMsg extends BaseMsg {

    public GetCarMsg(int status, boolean isSuccess, String msg, CarInfo mData) {
        super(status, isSuccess, msg);
        this.mData = mData;
    }
    public GetCarMsg() {
        this(-1, false, "操作异常", null);
    }
    public CarInfo mData;
}
