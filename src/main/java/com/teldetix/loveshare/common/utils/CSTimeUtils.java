package com.teldetix.loveshare.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server time and date texts for display. The difference between the server clock and this
 * device's clock is taken from the HTTP Date header of each reply.
 */
@Deprecated
public final class CSTimeUtils {

    /**
     * Server time minus device time, in milliseconds; 0 until a reply has been read.
     */
    private static volatile long diffTime = 0;

    /**
     * httpDate is an HTTP Date header, e.g. "Tue, 05 Jun 2018 08:12:31 GMT". An unreadable value
     * leaves the difference unchanged.
     */
    public static void setDiffTime(String httpDate) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            diffTime = format.parse(httpDate).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            LogUtils.d("CSTimeUtils", "Date: " + httpDate, e);
        }
    }

    /**
     * 当前的服务器时间，毫秒
     */
    public static long getServiceTime() {
        return System.currentTimeMillis() + diffTime;
    }

    public static String getDateTimeString(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getDateString(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getTimeString(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * The last millisecond of the month that holds millis, e.g. 2018-06-30 23:59:59.999 for any
     * time in June 2018. A month's title row carries it, so it sorts after every row of its month.
     */
    public static long getLastDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }
}
