/*
 * Deletes the logged-in member's account once it is confirmed with an SMS code. onCreate shows the
 * masked account name. onResume looks up the VerifyCodeFragment and sets its type to
 * "CancellationAccount", or finishes if the user is no longer logged in. The next button reads the
 * code and calls AccountLogic.CancellationAccount. The CancellationAccountMsg handler clears
 * stored user info and finishes on success, and VerifyCodeMsg results appear as toasts.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.eventbusmsg.CancellationAccountMsg;
import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.fragment.VerifyCodeFragment;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_logoff)
public class LogoffActivity extends BaseActivity implements VerifyCodeFragment.OnGetPhoneListner {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.tvUserName)
    AppCompatTextView tvUserName;
    VerifyCodeFragment verifyCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            x.view().inject(this);
            setupActionBar(toolbar, "删除帐号");
            MemberInfo memberInfo = getMemberInfo();
            // hiddenPhoneNumber masks Username before it fills the logoff_usernumber format
            // string.
            tvUserName.setText(getString(R.string.logoff_usernumber, StringUtils.hiddenPhoneNumber(memberInfo.Username)));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so a session that ended while the screen was in the background
        // closes it.
        if (isLogin()) {

//        获取验证码控件
            verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.llCodeView);
            if (toolbar != null)
                verifyCodeFragment.setType("CancellationAccount");
        } else {
            finish();
        }
    }

    @Event(R.id.btnNext)
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNext) {
            KeyboardUtils.hideSoftInput(this);
            deleteUser();
        }
    }


    /**
     * An empty or missing code, including when no fragment was found, shows a toast and sends
     * nothing; otherwise the wait indicator stays up until onCancellationAccountMsg.
     */
    public void deleteUser() {
        String phoneCode = null;
        if (verifyCodeFragment != null) {
            phoneCode = verifyCodeFragment.getPhoneCode();
        }

        if (!TextUtils.isEmpty(phoneCode)) {
            showUserWaite("删除帐户中");
            AccountLogic.CancellationAccount(phoneCode);
        } else {
            showToast("请输入验证码");
            return;
        }

    }

    /**
     * Opens the deposit refund flow through UIRouter, with this activity as context.
     */
    public void applyDepositBack() {
        UIRouter.applyDepositBack(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCodeMsg(VerifyCodeMsg msg) {
        if (msg.isSuccess) {
            showToast("验证码发送成功");
        } else {
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancellationAccountMsg(CancellationAccountMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("删除帐号成功");
            // Stored user info is cleared only after the server reports success; on failure the
            // session is kept.
            AccountLogic.clearUserInfo();
            finish();
        } else {
            showToast(msg.msg);
        }
    }

    /**
     * Returns the member's Phone field, not the Username shown masked in tvUserName.
     */
    public String getPhone() {
        return getMemberInfo().Phone;
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }
}
