/*
 * Checks that AlipayResultUtil hands back the map's resultStatus text unchanged, and null when the
 * map lacks that key or is itself null.
 */
package com.velmerix.slmall.userapp.android.v2.component.third.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * PayBackgroundActivity reports "pay_success" only when getResultStatus() is "9000".
 */
public class AlipayResultUtilTest {

    /**
     * Only resultStatus varies between replies; result and memo are always empty strings.
     */
    private static Map<String, String> reply(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", "");
        map.put("memo", "");
        return map;
    }

    @Test
    public void paidOnlyWith9000() {
        assertEquals("9000", new AlipayResultUtil(reply("9000")).getResultStatus());
        assertNotEquals("9000", new AlipayResultUtil(reply("6001")).getResultStatus());
        assertNotEquals("9000", new AlipayResultUtil(reply("4000")).getResultStatus());
        assertNull(new AlipayResultUtil(new HashMap<String, String>()).getResultStatus());
        // A null map must not throw; the status is then null as well.
        assertNull(new AlipayResultUtil(null).getResultStatus());
    }
}
