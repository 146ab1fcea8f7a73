/*
 * Collects a phone number and a verification code and starts code-based login. onResume looks up
 * the VerifyCodeFragment child held in llCodeView and sets its type to "Signin"; that child reads
 * the number back through getPhone. The login button checks the number with StringUtils.isPhone,
 * takes the code from the child and hands both to AccountLogic.loginByVerifyCode. The protocol
 * button opens the user protocol page.
 */
package com.teldetix.loveshare.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.activitys.ProtocalActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 手机号登录页面<br/>
 */

@Deprecated
public class PhoneLoginFragment extends BaseFragment implements VerifyCodeFragment.OnGetPhoneListner {


    @ViewInject(R.id.tvUserName)
    AppCompatEditText tvUserName;
    @ViewInject(R.id.btnLogin)
    AppCompatButton btnLogin;
    @ViewInject(R.id.btnUserProtocol)
    AppCompatTextView btn_userProtocol;


    /**
     * Looked up again on every resume. It stays null if the container holds no VerifyCodeFragment,
     * and login then treats the code as missing.
     */
    VerifyCodeFragment verifyCodeFragment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_phone_login, container, false);
        // Binds the ViewInject fields and the Event click handler to the inflated view.
        x.view().inject(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        verifyCodeFragment = (VerifyCodeFragment) getChildFragmentManager().findFragmentById(R.id.llCodeView);
        if (verifyCodeFragment != null) {
            // The child finds this fragment, whose getPhone() it calls, as its parent: a child may
            // not target the fragment that holds it.
            verifyCodeFragment.setType("Signin");
        }
    }

    @Event({R.id.btnLogin, R.id.btnUserProtocol})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // 执行登录操作
                login();
                break;
            case R.id.btnUserProtocol:
                // 展示用户协议
                ProtocalActivity.viewUserProtocal(view.getContext());
                break;
        }
    }

    /**
     * 获得手机号码<br/>
     * 由{@link VerifyCodeFragment}调用
     */
    @Override
    public String getPhone() {
        // Returns the raw text without checking it; only login validates the number.
        return tvUserName.getText().toString();
    }// VerifyCodeFragment中使用



    /**
     * 是否有执行权限
     */
    private boolean hasPermission() {
        // 权限请求（6.0动态权限处理）:
        return EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 登录<br/>
     * 通过事件机制和网络层交互<br/>
     * 验证码登录<br/>
     * 先验证手机号码<br/>
     * 再验证验证码<br/>
     */
    private void login() {
        String phone = tvUserName.getText().toString();
        // The number is checked first, so an invalid number gets its own toast even when the code
        // is also empty.
        if (StringUtils.isPhone(phone)) {
            // A null child gives a null code, which isEmpty treats like an empty one, so both
            // cases end in the code prompt.
            String code = verifyCodeFragment == null ? null : verifyCodeFragment.getPhoneCode();
            if (!TextUtils.isEmpty(code)) {
                // 验证码登录
                AccountLogic.loginByVerifyCode(phone, code);
            } else {
                showToast("请输入验证码");
            }
        } else {
            showToast("请输入有效的手机号码");
        }
    }


}
