/*
 * Result message that stores its list of CarInfo in mDatas; the no-argument form is a failure with
 * status -1, a default error text and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.CarInfo;

import java.util.List;

@Deprecated
public class GetParkingCarMsg extends BaseMsg {

    public GetParkingCarMsg(int status, boolean isSuccess, String msg, List<CarInfo> mData) {
        super(status, isSuccess, msg);
        this.mDatas = mData;
    }

    public GetParkingCarMsg() {
        this(-1, false, "操作异常", null);
    }

    public List<CarInfo> mDatas = null;
}
