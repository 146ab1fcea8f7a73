/*
 * Runs the launcher under Robolectric's own runner, without the JobTest helpers: after setup, the
 * user-name label shows the log-in prompt, and a click on the moto-share tile must start the map
 * screen.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velmerix.slmall.userapp.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher: opened logged out it asks to log in; the moto-share tile opens the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensLoggedOutAndTileOpensMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());

        // performClick runs the tile's listener synchronously, so the start is already queued on
        // the shadow when the next line reads it.
        main.findViewById(R.id.btnMotoShare).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MotoShareActivity.class.getName(), next.getComponent().getClassName());
    }
}
