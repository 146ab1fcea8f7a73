/*
 * Checks how epoch milliseconds convert to and from the server's "yyyy-MM-dd HH:mm:ss" text: one
 * known instant in both directions, that sorting the text sorts by time, and that null or another
 * format reads as 0.
 */
package com.teldetix.loveshare.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CSServerUtilsTest {

    @Test
    public void wireDateIsServerLocalTimeBothWays() {
        // 2018-06-05 00:00:00 UTC is 08:00 in the server's zone.
        long millis = 1528156800000L;
        assertEquals("2018-06-05 08:00:00", CSServerUtils.datetimejava2Cs(millis));
        assertEquals(millis, CSServerUtils.datetimeCs2java("2018-06-05 08:00:00"));
    }

    @Test
    public void textOrderFollowsTimeOrder() {
        long[] times = {1528156800000L, 1528156801000L, 1528160400000L, 1530403199000L, 1546300800000L};
        // Successive times step by a second, by an hour and then by longer spans, and each pair's
        // text must compare in the same order as the times.
        for (int i = 1; i < times.length; i++) {
            String earlier = CSServerUtils.datetimejava2Cs(times[i - 1]);
            String later = CSServerUtils.datetimejava2Cs(times[i]);
            assertTrue(earlier + " < " + later, earlier.compareTo(later) < 0);
        }
    }

    @Test
    public void missingOrUnreadableDateIsZero() {
        // Null text and the "/Date(...)/" form both give 0 rather than throwing.
        assertEquals(0, CSServerUtils.datetimeCs2java(null));
        assertEquals(0, CSServerUtils.datetimeCs2java("/Date(1528156800000)/"));
    }
}
