/*
 * Result message carrying a list of ParkingInfo; the no-argument form is a failure with status -1,
 * a default error text and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.ParkingInfo;

import java.util.List;

@Deprecated
public class GetNearbyParkingMsg extends BaseMsg {

    public GetNearbyParkingMsg(int status, boolean isSuccess, String msg, List<ParkingInfo> mData) {
        super(status, isSuccess, msg);
        this.mData = mData;
    }
    public GetNearbyParkingMsg() {
        this(-1, false, "操作异常", null);
    }
    public List<ParkingInfo> mData;
}
