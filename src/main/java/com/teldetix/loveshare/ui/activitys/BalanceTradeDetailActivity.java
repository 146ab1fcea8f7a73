package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.ui.fragment.BalanceTradeDetailFragment;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 余额明细
 */
@Deprecated
@ContentView(R.layout.activity_balance_trade_detail)
public class BalanceTradeDetailActivity extends BaseActivity{

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    BalanceTradeDetailFragment fragment = null;

    //余额
    final int MSG_BALANCE = 1101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            x.view().inject(this);

            setupActionBar(toolbar, "余额交易明细");

            FragmentManager fm = getSupportFragmentManager();
            // The fragment already in contentPanel is reused after recreation; only a fresh start
            // adds a new one. commitAllowingStateLoss keeps the commit from throwing if state has
            // already been saved.
            fragment = (BalanceTradeDetailFragment) fm.findFragmentById(com.teldetix.map.R.id.contentPanel);
            if(fragment == null){
                fragment = new BalanceTradeDetailFragment();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(com.teldetix.map.R.id.contentPanel, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }
}
