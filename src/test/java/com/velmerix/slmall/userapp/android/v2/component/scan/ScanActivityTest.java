package com.velmerix.slmall.userapp.android.v2.component.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.teldetix.loveshare.ui.activitys.CarInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A scanned car link is opened in CarInfoActivity; other codes keep the scanner open.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @After
    public void clearCode() {
        System.clearProperty("scan.text");
    }

    private static ScanActivity scan(String code) {
        System.setProperty("scan.text", code);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return scan;
    }

    private static void assertOpensCarInfo(String link) {
        ScanActivity scan = scan(link);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(Uri.parse(link), next.getData());
        assertEquals(CarInfoActivity.class.getName(),
                scan.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void bothLinkFormsOpenCarInfo() {
        assertOpensCarInfo("velmerix://car/LVIN0000000000001");
        assertOpensCarInfo("velmerix://slmall/scan?vin=LVIN0000000000001");
    }

    @Test
    public void otherCodeKeepsScanning() {
        ScanActivity scan = scan("hello");
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }
}
