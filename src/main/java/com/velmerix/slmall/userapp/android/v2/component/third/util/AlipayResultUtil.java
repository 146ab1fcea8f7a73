package com.velmerix.slmall.userapp.android.v2.component.third.util;

import java.util.Map;

/**
 * Reads the map that Alipay's PayTask.payV2 returns. Its "resultStatus" is "9000" when the order
 * was paid; any other code (e.g. "6001" cancelled) means it was not.
 */
public class AlipayResultUtil {
    private String resultStatus;

    public AlipayResultUtil(Map<String, String> rawResult) {
        // A null map (no reply) leaves the status null, which is not "9000".
        if (rawResult != null)
            resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
