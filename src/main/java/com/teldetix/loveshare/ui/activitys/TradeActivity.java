/*
 * Hosts a transaction-detail list in a TradeFragment and lets a menu item open a
 * TradeFilterFragment in a separate container. Filter choices come back through filter, which
 * hands them straight to the list fragment. That fragment is created only when onCreate finds a
 * logged-in user, so filter relies on that having happened first.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.teldetix.loveshare.config.TransactionType;
import com.teldetix.loveshare.ui.fragment.TradeFilterFragment;
import com.teldetix.loveshare.ui.fragment.TradeFragment;
import com.velmerix.slmall.userapp.android.R;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_trade)
public class TradeActivity extends BaseActivity {
    private TradeFragment fragment;

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected boolean checkLogin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            x.view().inject(this);
            setupActionBar(toolbar, "交易明细");
            if (fragment == null) {
                fragment = new TradeFragment();
                // Commits synchronously, so the list fragment is attached before onCreate returns,
                // and state loss is tolerated if the commit comes after state was saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, fragment).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menuTrade:
                // Uses replace rather than add, so each tap on the menu item swaps in a fresh
                // filter fragment instead of stacking another one.
                getSupportFragmentManager().beginTransaction().replace(R.id.filter, new TradeFilterFragment()).commit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void filter(Date date, TransactionType type) {
        // Assumes onCreate already built the list fragment, because fragment is assigned nowhere
        // else.
        fragment.filter(date, type);
    }
}
