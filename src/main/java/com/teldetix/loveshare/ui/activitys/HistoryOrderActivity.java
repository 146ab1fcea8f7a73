/*
 * Hosts the trip history list for a logged-in user. A HistoryOrderFragment is added to
 * contentPanel only when none is there, so a restored fragment is reused.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.ui.fragment.HistoryOrderFragment;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_history_order)
public class HistoryOrderActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    HistoryOrderFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            x.view().inject(this);
            setupActionBar(toolbar, "历史行程");
            fragment = (HistoryOrderFragment) getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel);
            if (fragment == null) {
                fragment = new HistoryOrderFragment();

                // commitNowAllowingStateLoss adds the fragment synchronously, so it is attached
                // when onCreate returns, and it does not throw if state was already saved.
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, fragment).commitNowAllowingStateLoss();
            }

        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }
}
