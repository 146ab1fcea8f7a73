package com.velmerix.slmall.userapp.android.v2.component.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velmerix.slmall.userapp.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A code that holds no car link keeps the scanner open (a car link: MapJobsTest); the loading overlay of a child
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private ActivityController<? extends ScanActivity> screen;

    @After
    public void clearCode() {
        System.clearProperty("scan.text");
        screen.pause().stop().destroy();
    }

    @Test
    public void otherCodeKeepsScanning() {
        System.setProperty("scan.text", "hello");
        screen = Robolectric.buildActivity(ScanActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ScanActivity scan = screen.get();
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
    }

    /** A child screen that shows its loading overlay while it sets up its content. */
    public static class LoadingScan extends ScanActivity {
        @Override
        protected void initContent() {
            super.initContent();
            showProgress();
        }
    }

    @Test
    public void overlayShownWhileSettingUpStaysShown() {
        screen = Robolectric.buildActivity(LoadingScan.class).setup();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.progress).getVisibility());
    }
}
