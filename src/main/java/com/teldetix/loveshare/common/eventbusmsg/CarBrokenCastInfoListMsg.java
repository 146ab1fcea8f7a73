/*
 * Result message carrying a list of CarBrokenCastInfo plus an integer msgType.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;

import java.util.List;

@Deprecated
public class CarBrokenCastInfoListMsg extends BaseMsg {
    public List<CarBrokenCastInfo> mDatas;

    /**
     * Both constructors store the caller's msgType, so even the default failure, with status -1
     * and a null list, keeps it for the receiver.
     */
    public int msgType;
    public CarBrokenCastInfoListMsg(int status, boolean isSuccess, String msg, List<CarBrokenCastInfo> data, int msgType) {
        super(status, isSuccess, msg);
        this.mDatas = data;
        this.msgType = msgType;
    }
    public CarBrokenCastInfoListMsg(int msgType) {
        this(-1, false, "操作异常", null, msgType);
    }
}
