/*
 * Carries status fields and an HH:mm:ss time string, which it converts to a second count.
 */
package com.teldetix.loveshare.common.eventbusmsg;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class VerifyCodeMsg extends BaseMsg {

    /**
     * Sums hours, minutes and seconds, e.g. "01:02:03" gives 3600+120+3 = 3723; null, empty or
     * unparsable input gives 0, the last after printing a stack trace.
     */
    public static int getSeconds(String timeString){
        int seconds = 0;
        try {
            if(!TextUtils.isEmpty(timeString)){
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                Date date = formatter.parse(timeString);
                int hours=date.getHours();
                int minutes=date.getMinutes();
                int sec=date.getSeconds();
                seconds = hours*3600+minutes*60+sec;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public VerifyCodeMsg(int code, boolean isSuccess, String msg,String timeString) {
        super(code, isSuccess, msg);
        this.timeString = timeString;
    }


    public VerifyCodeMsg() {
        this(-1, false, "操作异常", null);
    }
    /**
     * Initializers run first, then both constructors overwrite this default; the no-arg one stores
     * null, so getSeconds returns 0.
     */
    String timeString = "00:00:00";

    public int getSeconds(){
        return getSeconds(timeString);
    }

}
