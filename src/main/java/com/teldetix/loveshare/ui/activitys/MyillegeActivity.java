/*
 * Shows the user's traffic-violation records by placing an IllegeRecycleViewFragment in
 * contentPanel beneath a titled toolbar. Setup happens only for a logged-in user, and an existing
 * fragment is reused on recreation.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.ui.fragment.IllegeRecycleViewFragment;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_myillege)
public class MyillegeActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    IllegeRecycleViewFragment fragment = null;

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not logged in, injection and fragment setup are skipped, leaving toolbar null.
        if (isLogin()) {
            x.view().inject(MyillegeActivity.this);
            setupActionBar(toolbar, "我的违章");
            // Reusing a fragment that was restored after recreation avoids adding a second copy.
            // Unlike the repair screen, the commit here is asynchronous.
            fragment = (IllegeRecycleViewFragment) getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel);
            if (fragment == null) {
                fragment = new IllegeRecycleViewFragment();
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, fragment).commitAllowingStateLoss();
            }
        }
    }
}
