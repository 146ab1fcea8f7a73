/*
 * String checks and formatting: blank tests, digit and mobile-number patterns, phone masking, and
 * two shared date formatters. Each method works on its own. The only shared state is the pair of
 * static SimpleDateFormat instances.
 */
package com.teldetix.loveshare.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class StringUtils {

    /**
     * 时分秒格式
     */
    static SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm:ss");

    static SimpleDateFormat datetimeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        // Only timeFormat is fixed to GMT+0, so getTime shows a millisecond count as clock time:
        // 3661000 gives "01:01:01", and spans of a day or more wrap around. datetimeFormat uses
        // the device's default zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    public static String checkNull(String str){

        // Null, empty and whitespace-only input all give "". Anything else comes back trimmed, so
        // " ab " gives "ab".
        if(str == null || 0 == str.length() ||  "".equals(str.trim())){
            return "";
        }
        return str.trim();

    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str){
        if(str == null || 0 == str.length() ||  "".equals(str.trim())){
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为数字
     */
    public static boolean isNumber(String str) {
        // The * allows zero digits, so "" returns true. Signs and decimal points fail, so "-1"
        // returns false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    public static boolean isChinese(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return value.matches("[\\u4e00-\\u9fa5]+");
    }

    public static boolean isPhone(String phone) {
        if(TextUtils.isEmpty(phone))
            return false;
        // Exactly 11 digits, and the first one must be 1.
        return phone.matches("1[\\d]{10}");
    }

    public static String hiddenPhoneNumber(String phone){
        if(TextUtils.isEmpty(phone))
            return "";

        // Accepts any 11 digits. Unlike isPhone, it does not require a leading 1.
        if(!phone.matches("[\\d]{11}"))
            return "";

        StringBuffer buffer=new StringBuffer(phone);
        // With 11 digits, end is 7 and indices 3 to 6 are masked, so "12345678901" becomes
        // "123****8901".
        int end = buffer.length() - 4;
        return buffer.replace(end - 4, end, "****").toString();
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(CharSequence text) {
        // Does not trim. A String argument resolves to the String overload instead, so "  " counts
        // as empty there but not here when passed as another CharSequence.
        if (text == null || text.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 时间格式化
     */
    public static String getTime(long time){

        return timeFormat.format(time);
    }

    public static String getDateTime(long time){
        return datetimeFormat.format(time);
    }

    /**
     * 验证手机
     */
    public static boolean isPhonenumber(String mobiles) {
        if(TextUtils.isEmpty(mobiles))
            return false;
        // Same pattern and empty handling as isPhone.
        return mobiles.matches("1[\\d]{10}");
    }

}
