/*
 * Result message carrying one ParkingInfo; the no-argument form is a failure with status -1, a
 * default error text and null data.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.ParkingInfo;

@Deprecated
public class GetParkingByIdMsg extends BaseMsg {

    public GetParkingByIdMsg(int status, boolean isSuccess, String msg, ParkingInfo mData) {
        super(status, isSuccess, msg);
        this.mData = mData;
    }
    public GetParkingByIdMsg() {
        this(-1, false, "操作异常", null);
    }
    public ParkingInfo mData;
}
