/*
 * Carries a list of ParkingInfo entries with code, success flag and message; the no-arg form is
 * failure with code -1 and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.ParkingInfo;

import java.util.List;

@Deprecated
public class ParkingInfoListMsg extends BaseMsg {

    public List<ParkingInfo> mDatas;

    public ParkingInfoListMsg(int code, boolean isSuccess, String msg, List<ParkingInfo> lstDatas) {
        super(code, isSuccess, msg);
        mDatas = lstDatas;
    }

    public ParkingInfoListMsg() {
        this(-1, false, "操作异常", null);
    }
}
