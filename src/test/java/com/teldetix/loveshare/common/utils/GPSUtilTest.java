/*
 * Converts one BD-09 point to GCJ-02 and checks latitude, then longitude, to within 1e-6 degrees.
 */
package com.teldetix.loveshare.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GPSUtilTest {

    @Test
    public void convertsBd09ToGcj02() {
        double[] gcj = GPSUtil.bd09_To_Gcj02(39.915, 116.404);
        assertEquals(39.908657, gcj[0], 1e-6);
        assertEquals(116.397627, gcj[1], 1e-6);
    }
}
