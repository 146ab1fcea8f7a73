/*
 * A password-change screen for a logged-in user, confirmed by an SMS verification code. onCreate
 * closes the screen for guests; otherwise it binds views and shows the masked account number. On
 * each resume the VerifyCodeFragment in llCodeView is looked up again and given the "ModifyPwd"
 * type, and as OnGetPhoneListner this activity gives it the member's phone. The button checks both
 * password fields and the code, shows a wait indicator and calls AccountLogic.modifyPasswd. The
 * ModifypasswdMsg reply hides the indicator and closes the screen on success.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldetix.loveshare.common.eventbusmsg.ModifypasswdMsg;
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
@ContentView(R.layout.activity_modify_passwd)
public class ModifyPasswdActivity extends BaseActivity implements VerifyCodeFragment.OnGetPhoneListner {

    @ViewInject(R.id.tvNewPasswd1)
    AppCompatEditText tvNewPasswd1;
    @ViewInject(R.id.tvNewPasswd2)
    AppCompatEditText tvNewPasswd2;
    @ViewInject(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @ViewInject(R.id.btnModifyPasswd)
    AppCompatButton btnModifyPasswd;
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    VerifyCodeFragment verifyCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guests are finished before injection, so every view field stays null in that case.
        boolean isLogin = isLogin();
        if (isLogin) {
            x.view().inject(this);
            setupActionBar(toolbar, "修改密码");
            MemberInfo memberInfo = getMemberInfo();
            // The cached member info is assumed non-null once isLogin() is true. The masked
            // Username is formatted into an HTML string resource, and Html.fromHtml renders it.
            tvUserName.setText(Html.fromHtml(getString(R.string.modifypasswd_phonenumber, StringUtils.hiddenPhoneNumber(memberInfo.Username))));
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.llCodeView);
        // toolbar is non-null only when the logged-in branch of onCreate injected the views.
        if (toolbar != null) {
            verifyCodeFragment.setType("ModifyPwd");
        }
    }

    @Event(R.id.btnModifyPasswd)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnModifyPasswd:
                modifyPasswd();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: the first field must be non-empty, then
     * the second, then both must match, then the code must be non-empty. For example, "abc" and
     * "abd" give the mismatch toast and focus the first field.
     */
    private void modifyPasswd() {
        MemberInfo memberInfo = getMemberInfo();
        String passwd1 = tvNewPasswd1.getText().toString();
        if (TextUtils.isEmpty(passwd1)) {
            showToast("请输入密码");
            tvNewPasswd1.setFocusable(true);
            tvNewPasswd1.requestFocus();
            return;
        }
        String passwd2 = tvNewPasswd2.getText().toString();
        if (TextUtils.isEmpty(passwd2)) {
            showToast("请再次输入密码");
            tvNewPasswd2.setFocusable(true);
            tvNewPasswd2.requestFocus();
            return;
        }
        if (!passwd1.equals(passwd2)) {
            showToast("再次输入密码不一致");
            tvNewPasswd1.setFocusable(true);
            tvNewPasswd1.requestFocus();
            return;
        }
        // A missing fragment counts as an empty code.
        String phoneCode = verifyCodeFragment == null ? null : verifyCodeFragment.getPhoneCode();
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
            return;
        }
        // The wait indicator stays up until onModifyPasswdMsg hides it, whether or not the change
        // succeeded.
        showUserWaite();
        KeyboardUtils.hideSoftInput(this);
        // The request uses the member's Phone rather than the Username shown on screen, and passes
        // both matching password entries.
        AccountLogic.modifyPasswd(memberInfo.Phone, passwd1, passwd2, phoneCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCodeMsg(VerifyCodeMsg verifyCodeMsg) {
        if (verifyCodeMsg.isSuccess) {
            showToast("验证码发送成功.");
        } else {
            showToast(verifyCodeMsg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPasswdMsg(ModifypasswdMsg modifypasswdMsg) {
        hiddenUserWaite();
        if (modifypasswdMsg.isSuccess) {
            showToast("密码修改成功");
            finish();
        } else {
            showToast(modifypasswdMsg.msg);
        }
    }


    @Override
    public String getPhone() {
        return getMemberInfo().Phone;
    }
}
