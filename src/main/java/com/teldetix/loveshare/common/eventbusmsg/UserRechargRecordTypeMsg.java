/*
 * Carries a list of UserRechargRecordTypeInfo with code, success flag and message.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.UserRechargRecordTypeInfo;

import java.util.List;

@Deprecated
public class UserRechargRecordTypeMsg extends BaseMsg {

    public List<UserRechargRecordTypeInfo> mDatas = null;

    public UserRechargRecordTypeMsg(int code, boolean isSuccess, String msg, List<UserRechargRecordTypeInfo> datas) {
        super(code, isSuccess, msg);
        mDatas = datas;
    }

    /**
     * Failure default: code -1, false, a fixed error text and a null list.
     */
    public UserRechargRecordTypeMsg() {
        this(-1, false, "操作异常", null);
    }
}
