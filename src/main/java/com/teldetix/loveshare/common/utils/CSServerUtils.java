package com.teldetix.loveshare.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss" in the server's time zone (GMT+08:00).
 * The fixed-width fields and the fixed offset keep the text order of two dates equal to their time
 * order, which the lists rely on when they sort on the raw strings.
 */
@Deprecated
public final class CSServerUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("GMT+08:00");

    private static SimpleDateFormat getFormat() {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setTimeZone(SERVER_ZONE);
        format.setLenient(false);
        return format;
    }

    /**
     * Epoch milliseconds of a server date. A null or unreadable text gives 0.
     */
    public static long datetimeCs2java(String csDate) {
        if (csDate == null) {
            return 0;
        }
        try {
            return getFormat().parse(csDate).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String datetimejava2Cs(long millis) {
        return getFormat().format(millis);
    }
}
