/*
 * Shows the user's repair records by placing a MyPrepairFragment in contentPanel beneath a titled
 * toolbar. Setup happens only when the user is logged in; otherwise injection is skipped and the
 * layout stays empty. The repair cache is cleared when the activity is destroyed.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.common.cache.CarbrokenLruCache;
import com.teldetix.loveshare.ui.fragment.MyPrepairFragment;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_myrepair)
public class MyRepairedActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    MyPrepairFragment fragment = null;

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not logged in, nothing is injected, so toolbar stays null and no fragment is added.
        if (isLogin()) {
            x.view().inject(MyRepairedActivity.this);
            setupActionBar(toolbar, "维修记录");

            // On recreation the fragment manager has already restored the fragment, so a new one
            // is created only when none is found. This keeps duplicates from stacking up.
            fragment = (MyPrepairFragment) getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel);
            if (fragment == null) {
                fragment = new MyPrepairFragment();
                // commitNow runs synchronously, so the fragment is attached before onCreate
                // returns.
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, fragment).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared broken-car cache so its entries do not outlive this screen.
        CarbrokenLruCache.clearCache();
    }
}
