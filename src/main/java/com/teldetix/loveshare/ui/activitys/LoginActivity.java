/*
 * Shows the account login form and, after a successful login, an announcement dialog. onCreate
 * places an AccountLoginFragment in contentPanel if none is there. onResume closes the screen when
 * the user is already logged in and requests the member's info. A successful LoginMsg shows the
 * announcement dialog, and a successful AutoLoginMsg is re-posted as a LoginMsg so both routes end
 * the same way.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.common.eventbusmsg.AutoLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.dialogfragment.AnnouncementDialogFragment;
import com.teldetix.loveshare.ui.fragment.AccountLoginFragment;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    /**
     * The same tag is used to find an existing dialog and to show a new one, which keeps a second
     * copy from being added.
     */
    private String FRAGMENT_TAG_ANNOUNTCE = "announce";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setupActionBar(toolbar, "帐户登录");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentById(com.teldetix.map.R.id.contentPanel);
        if (fragment == null) {
            fragment = new AccountLoginFragment();
            getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, fragment).commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return after logging in elsewhere; getMyInfo still
        // runs after finish, because finish only schedules the close.
        if (isLogin()) {
            finish();
            AccountLogic.getMyInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMsg(LoginMsg msg) {
        if (msg.isSuccess) {
            AnnouncementDialogFragment dialogFragment = (AnnouncementDialogFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ANNOUNTCE);
            if (dialogFragment == null) {
                dialogFragment = new AnnouncementDialogFragment();
            }

            // isVisible keeps an already open dialog from being shown again.
            if (!dialogFragment.isVisible()) {
                dialogFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_ANNOUNTCE);
            }
        } else {
            showToast(msg.msg);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLoginMsg(AutoLoginMsg msg) {
        if (msg.isSuccess) {
            // Re-posts the success as a LoginMsg with code 0 and a null payload, so LoginMsg
            // subscribers treat auto login like a manual one.
            post(new LoginMsg(0, true, "登录成功", null));
        }

    }
}
