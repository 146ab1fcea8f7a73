/*
 * Registers a new account from a phone number, a password entered twice, an agreement checkbox and
 * a verification code. The code comes from an embedded VerifyCodeFragment, which reads the phone
 * number back through getPhone. Tapping Next hides the keyboard, requires the checkbox, then
 * validates the fields and calls AccountLogic.register while a waiting indicator shows. A
 * successful SignupMsg opens UserInfoActivity and finishes this screen, and a failed one shows the
 * server's message.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldetix.loveshare.common.eventbusmsg.SignupMsg;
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
@ContentView(R.layout.activity_signup)
public class SignupActivity extends BaseActivity implements VerifyCodeFragment.OnGetPhoneListner {


    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.tvUserName)
    AppCompatEditText tvUserName;
    @ViewInject(R.id.tvNewPasswd1)
    AppCompatEditText tvNewPasswd1;
    @ViewInject(R.id.tvNewPasswd2)
    AppCompatEditText tvNewPasswd2;
    @ViewInject(R.id.cbReadCaruseProtocol)
    AppCompatCheckBox cbReadCaruseProtocol;

    @ViewInject(R.id.btnNext)
    AppCompatButton btnNext;

    @ViewInject(R.id.btnUserProtocol)
    AppCompatButton btnUserProtocol;

    VerifyCodeFragment  verifyCodeFragment=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setupActionBar(toolbar, "注册帐号");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up again on every resume and told it serves registration. If the layout has no
        // such fragment, verifyCodeFragment stays null and register() later treats the code as
        // missing.
        verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.llCodeView);
        if(verifyCodeFragment!=null){
            verifyCodeFragment.setType("Register");
        }
    }


    private String FRAGMENT_TAG_ANNOUNTCE = "announce";

    /**
     * Bound by x.view().inject in onCreate. The protocol button opens the service agreement page
     * in ProtocalActivity.
     */
    @Event(value = {R.id.btnNext, R.id.btnUserProtocol})
    private void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNext:
                KeyboardUtils.hideSoftInput(this);
                if (cbReadCaruseProtocol.isChecked()) {
                    register();
                } else {
                    showToast("您需要阅读并同意用车服务协议。");
                }
                break;

            case R.id.btnUserProtocol:
                ProtocalActivity.viewUserProtocal(this);
                break;


        }
    }

    /**
     * Called by VerifyCodeFragment to learn which number to send the code to. It returns the raw
     * field text, unvalidated.
     */
    @Override
    public String getPhone() {
        return tvUserName.getText().toString();
    }


    /**
     * Checks run in order and stop at the first failure with a toast. For example, a valid phone
     * with passwords "abc" and "abd" fails at the mismatch check. A valid form with a null or
     * empty code fails last with the code prompt.
     */
    private boolean checkinfo(String phone, String passwd1, String passwd2, String verifyCode) {
        if (!StringUtils.isPhone(phone)) {
            tvUserName.setFocusable(true);
            showToast("请输入有效的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(passwd1)) {
            tvNewPasswd1.setFocusable(true);
            showToast("请输入密码");
            return false;
        }

        if (TextUtils.isEmpty(passwd2)) {
            tvNewPasswd1.setFocusable(true);
            showToast("请再次输入密码");
            return false;
        }

        if (TextUtils.isEmpty(passwd2)) {
            tvNewPasswd2.setFocusable(true);
            showToast("请再次输入密码");
            return false;
        }

        if (!passwd1.equals(passwd2)) {
            tvNewPasswd2.setFocusable(true);
            showToast("输入的两次密码不匹配");
            return false;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
            return false;
        }
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignupMsg(SignupMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("注册成功");
            Intent intent=new Intent(this, UserInfoActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing UserInfoActivity in the task and drops
            // activities above it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            showToast(msg.msg);
        }
    }

    private void register() {
        String phone = tvUserName.getText().toString();
        String passwd1 = tvNewPasswd1.getText().toString();
        String passwd2 = tvNewPasswd2.getText().toString();
        // A missing fragment yields a null code, which checkinfo rejects through
        // TextUtils.isEmpty.
        String verifyCode =verifyCodeFragment==null?null:verifyCodeFragment.getPhoneCode();
        if (checkinfo(phone, passwd1, passwd2, verifyCode)) {
            showUserWaite();
            AccountLogic.register(phone, passwd1, verifyCode);
        }
    }
}
