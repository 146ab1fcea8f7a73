/*
 * Rental-deposit screen for logged-in users only: checkLogin returns true, so the base class
 * redirects anyone logged out. The content panel shows one of two fragments depending on whether
 * BusinessLogic allows a deposit refund for the stored member info. The choice is made again on
 * every resume and every MemberInfoMsg.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.ui.fragment.CarrentalNormalFragment;
import com.teldetix.loveshare.ui.fragment.CarrentalVipFragment;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_carrental_deposit)
@Deprecated
public class CarrentalDepositActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already have called finish(), which only schedules the close, so
        // injection is skipped when logged out.
        if(isLogin()) {
            x.view().inject(this);
            setupActionBar(toolbar, "租车押金");
        }else {
            finish();
        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base onResume has just requested fresh member info, and its arrival as MemberInfoMsg
        // triggers another update.
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberInfoMsg(MemberInfoMsg memberInfoMsg){
        updateView();
    }

    private void updateView() {
        boolean isApplyDepositAvaliable = BusinessLogic.isApplyBackDepositAvaliable(getMemberInfo());
        if(isApplyDepositAvaliable) {
            // replace removes whichever fragment was shown, so repeated updates swap a new
            // instance in rather than stacking them.
            getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, new CarrentalNormalFragment()).commit();
        }else {
            getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, new CarrentalVipFragment()).commit();
        }
    }
}
