package com.teldetix.loveshare.common.utils;

import java.util.concurrent.TimeUnit;

@Deprecated
public final class TimeUtil {

    /**
     * Days begun by a rent length in milliseconds, as a package rental counts them: 1 ms to 24 h
     * is 1 day, 24 h and 1 ms is 2 days. Zero or less is 0.
     */
    public static long convertDays(long rentLen) {
        if (rentLen <= 0) {
            return 0;
        }
        long day = TimeUnit.DAYS.toMillis(1);
        return (rentLen + day - 1) / day;
    }
}
