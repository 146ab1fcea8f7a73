/*
 * Screen where a user who signed in through WeChat registers by entering a phone number and an SMS
 * verification code. The static login helper starts it with the WeChat code in an intent extra.
 * onCreate reads that code, injects the views through xUtils and puts a VerifyCodeFragment into
 * contentPanel, reusing one that is already there. The fragment reads the phone number back
 * through getPhone. The sign-up button sends phone, SMS code and WeChat code to AccountLogic, and
 * the result comes back as a WechatBindingForLogoutMsg on the main thread.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.teldetix.loveshare.common.eventbusmsg.WechatBindingForLogoutMsg;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.fragment.VerifyCodeFragment;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *
 * @description 微信登录后绑定手机号
 */
@Deprecated
@ContentView(R.layout.activity_wechat_register)
public class WechatRegisterActivity extends BaseActivity implements VerifyCodeFragment.OnGetPhoneListner {

    /**
     * Intent extra key: login() stores the WeChat code under it and onCreate reads it back.
     */
    private static final String KEY_WECHAT_CODE = "key_wechat_code";
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    VerifyCodeFragment verifyCodeFragment = null;

    @ViewInject(R.id.etUserName)
    AppCompatEditText etUserName;
    @ViewInject(R.id.btnSignup)
    AppCompatButton btnSignup;

    public static void login(@NonNull Context context, @NonNull String wechatCode) {
        Intent intent = new Intent(context, WechatRegisterActivity.class);
        // If this activity is already at the top of the task, the existing instance is reused
        // instead of a second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_WECHAT_CODE, wechatCode);
        context.startActivity(intent);
    }

    /**
     * WeChat code from the starting intent. It is null if the extra was absent, and it is passed
     * unchanged to the binding request.
     */
    String code = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra(KEY_WECHAT_CODE);

        // Must run before toolbar and etUserName are used, because the injected fields stay null
        // until this call.
        x.view().inject(WechatRegisterActivity.this);

        setupActionBar(toolbar, "微信新用户注册");
        // After a configuration change the fragment manager restores the earlier fragment, so it
        // is looked up first and a new one is added only when none exists.
        verifyCodeFragment = ((VerifyCodeFragment) getSupportFragmentManager().findFragmentById(
                com.teldetix.map.R.id.contentPanel));
        if (verifyCodeFragment == null) {
            verifyCodeFragment = VerifyCodeFragment.newInstance("Register");
            getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, verifyCodeFragment).commit();
        }
    }

    @Override
    public String getPhone() {
        return etUserName.getText().toString();
    }

    @Event(R.id.btnSignup)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignup:
                // The phone number comes from this activity's field and the code comes from the
                // fragment's own input.
                signup(getPhone(), verifyCodeFragment.getPhoneCode());
                break;
            default:
                break;
        }
    }

    private void signup(String phone, String phoneCode) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入有效手机号码");
            return;
        }
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入有效手机验证码");
            return;
        }
        // The indicator stays up until the result message arrives in onWechatBindingForLogoutMsg.
        showUserWaite();
        AccountLogic.wechatBindingForLogout(code, phone, phoneCode);
    }

    /**
     * MAIN delivery means the toasts and finish() run on the UI thread, whichever thread posts the
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatBindingForLogoutMsg(WechatBindingForLogoutMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("注册成功");
            finish();
        } else {
            // On failure the screen stays open and shows the returned message, so the user can try
            // again.
            showToast(msg.msg);
        }
    }
}
