/*
 * Holds a list of CarTrackingInfo with code, success flag and message; the no-arg form is failure
 * with a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.CarTrackingInfo;

import java.util.List;

@Deprecated
public class TrackCarMsg extends BaseMsg {

    public List<CarTrackingInfo> mDatas;

    public TrackCarMsg(int code, boolean isSuccess, String msg, List<CarTrackingInfo> lstDatas) {
        super(code, isSuccess, msg);
        mDatas = lstDatas;
    }

    public TrackCarMsg() {
        this(-1, false, "操作异常", null);
    }
}
