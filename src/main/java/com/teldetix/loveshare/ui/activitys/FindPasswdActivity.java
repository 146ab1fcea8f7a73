/*
 * Resets a forgotten password from a phone number, the new password typed twice and an SMS code
 * held by an embedded VerifyCodeFragment. onResume looks up that fragment and sets its type to
 * "ModifyPwd". The button click reads the fields, and modifyPasswd checks them in order before
 * showing a wait indicator and calling AccountLogic.forgetPasswd. The ForgetpasswdMsg handler
 * hides the indicator, then finishes on success or shows the error.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldetix.loveshare.common.eventbusmsg.ForgetpasswdMsg;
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
@ContentView(R.layout.activity_find_passwd)
public class FindPasswdActivity extends BaseActivity implements VerifyCodeFragment.OnGetPhoneListner {
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.tvUserName)
    AppCompatEditText tvUserName;
    @ViewInject(R.id.tvNewPasswd1)
    AppCompatEditText tvNewPasswd1;
    @ViewInject(R.id.tvNewPasswd2)
    AppCompatEditText tvNewPasswd2;
    @ViewInject(R.id.btnModifyPasswd)
    AppCompatButton btnModifyPasswd;
    /**
     * Looked up in onResume, not onCreate; stays null if nothing sits in llCodeView, and then no
     * code can be read.
     */
    VerifyCodeFragment verifyCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setupActionBar(toolbar, "找回密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
//        获取验证码控件
        verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.llCodeView);
        // The type is set again on every resume, and the null check skips setType when no fragment
        // is found.
        if (verifyCodeFragment != null)
            verifyCodeFragment.setType("ModifyPwd");
    }

    @Event(R.id.btnModifyPasswd)
    private void onClick(View view) {
        if (view.getId() == R.id.btnModifyPasswd) {
            String phone = tvUserName.getText().toString();
            String passwd1 = tvNewPasswd1.getText().toString();
            String passwd2 = tvNewPasswd2.getText().toString();
            // Left null when there is no fragment, which modifyPasswd then rejects as an empty
            // code.
            String phoneCode = null;
            if (verifyCodeFragment != null)
                phoneCode = verifyCodeFragment.getPhoneCode();
            modifyPasswd(phone, passwd1, passwd2, phoneCode);
        }

    }

    /**
     * Returns the raw typed number without the isPhone check that modifyPasswd applies.
     */
    public String getPhone() {
        return tvUserName.getText().toString();
    }


    /**
     * Checks stop at the first failure in this order: phone format, first password, second
     * password, equality, code. Only the first three move focus to the field at fault. Example: a
     * valid phone with matching passwords but no code passes four checks and shows the code toast.
     */
    private void modifyPasswd(String phone, String passwd1, String passwd2, String phoneCode) {
        if (!StringUtils.isPhone(phone)) {
            tvUserName.requestFocus();

            showToast("请输入有效的手机号码");
            return;
        }
        if (TextUtils.isEmpty(passwd1)) {
            tvNewPasswd1.requestFocus();
            showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(passwd2)) {
            tvNewPasswd2.requestFocus();
            showToast("请再次输入密码");
            return;
        }
        if (!passwd1.equals(passwd2)) {
            showToast("两次输入的密码不一致");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入手机验证码");
            return;
        }
        // The keyboard is hidden and the wait indicator shown only after every check passes;
        // onForgetpasswdMsg hides the indicator again.
        KeyboardUtils.hideSoftInput(this);
        showUserWaite();
        // Both passwords are sent even though they are known to be equal at this point.
        AccountLogic.forgetPasswd(phone, passwd1, passwd2, phoneCode);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForgetpasswdMsg(ForgetpasswdMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("修改密码成功，请使用新密码登录。");
            finish();
        } else {
            showToast(msg.msg);
        }
    }
}
