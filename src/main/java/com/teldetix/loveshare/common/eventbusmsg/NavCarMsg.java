/*
 * Wraps a NavInfo in a message that can only be built as a success.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import com.teldetix.loveshare.common.http.model.response.NavInfo;

//找车导航
@Deprecated
public class NavCarMsg extends BaseMsg {

    public NavInfo mData;

    /**
     * Passes code 0, true and a fixed success text, whatever the data.
     */
    public NavCarMsg(NavInfo data){
        super(0,true,"成功");
        mData = data;
    }

}
