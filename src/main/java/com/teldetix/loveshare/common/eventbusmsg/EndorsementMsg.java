/*
 * Result message carrying a list of IllegeInfo; the no-argument form is a failure with status -1,
 * a default error text and a null list.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.IllegeInfo;

import java.util.List;

@Deprecated
public class EndorsementMsg extends BaseMsg {

    public EndorsementMsg(int status, boolean isSuccess, String msg, List<IllegeInfo> mDatas) {
        super(status, isSuccess, msg);
        this.mDatas = mDatas;
    }
    public EndorsementMsg(){
        this(-1, false, "操作异常", null);
    }
    public List<IllegeInfo> mDatas = null;
}
