/*
 * Login screen supporting password login, an SMS verification step for new devices, and WeChat
 * authorization. Each action calls AccountLogic, and results come back as event messages handled
 * by @Subscribe methods on the main thread. A failed LoginMsg that needs authorization inserts a
 * VerifyCodeFragment, and later login() calls read the code from it. The WeChat path goes auth
 * activity result, then wechatRegistered, then WechatRegisteredMsg, then autoLogin or
 * WechatRegisterActivity, then AutoLoginMsg.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.eventbusmsg.AutoLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatRegisteredMsg;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.config.ApiStatus;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.activitys.ProtocalActivity;
import com.teldetix.loveshare.ui.activitys.WechatRegisterActivity;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.AuthBackgroundActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.util.AuthActivityResultUtil;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_account_login)
public class AccountLoginFragment extends BaseFragment implements VerifyCodeFragment.OnGetPhoneListner {
    private static final int RC_PERM = 1001;
    private static final int RC_PERM_2 = 1002;

    @ViewInject(R.id.etUserName)
    AppCompatEditText etUserName;

    @ViewInject(R.id.etPasswd)
    AppCompatEditText etPasswd;

    @ViewInject(R.id.btnLogin)
    AppCompatButton btnLogin;

    @ViewInject(R.id.btnSignup)
    AppCompatCheckedTextView btnSignup;

    @ViewInject(R.id.btnFindPasswd)
    AppCompatCheckedTextView findPasswd;

    @ViewInject(R.id.btnUserProtocol)
    AppCompatTextView btn_userProtocol;

    @ViewInject(R.id.btnWechat)
    AppCompatImageView btnWechat;

    @ViewInject(R.id.btnQQ)
    AppCompatImageView btnQQ;

    private IWXAPI mIWXAPI = null;

    /**
     * Set to true by onLoginMsg once the server asks for device authorization. It stays true for
     * this instance, making login() require a code.
     */
    boolean needAuthencationCode = false;


    /**
     * Auth code from the last successful WeChat authorization, kept so an Unauthorized
     * registration reply can pass it to WechatRegisterActivity.
     */
    private String code = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  把appId换成你自己的
        mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // xUtils inflates the layout and fills the @ViewInject fields here.
        return x.view().inject(this, inflater, container);
    }

    @Event({R.id.btnLogin, R.id.btnFindPasswd, R.id.btnSignup, R.id.btnVerifyCode, R.id.btnWechat, R.id.btnQQ, R.id.btnUserProtocol})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnFindPasswd:
                UIRouter.findPasswd(view.getContext());
                break;
            case R.id.btnSignup:
                UIRouter.signup(view.getContext());
                break;
            case R.id.btnVerifyCode:
                getAuthcationCode();
                break;
            case R.id.btnUserProtocol:
                ProtocalActivity.viewUserProtocal(view.getContext());
                break;
            case R.id.btnWechat:
                // Started with this fragment so the result comes back to onActivityResult below.
                AuthBackgroundActivity.startActivityForResult(this);
                break;
            // btnQQ has no case of its own, so it reaches this branch and only shows a toast.
            default:
                showToast("正在开发中……");
                break;
        }
    }

    /**
     * Marks that the pending auto-login came from WeChat, so onAutoLoginMsg reports failures only
     * for that path. It resets after the first failure.
     */
    private boolean isWeixinLogin = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AuthActivityResultUtil decides which callback runs. Success stores the code, flags the
        // WeChat path and starts registration. Failure shows a toast and hides the wait indicator.
        AuthActivityResultUtil.onActivityResult(requestCode, resultCode, data, new AuthActivityResultUtil.AuthListener() {
            @Override
            public void onSuccess(Intent data) {
                code = data.getStringExtra("auth_code");
                isWeixinLogin = true;
                AccountLogic.wechatRegistered(code);
            }

            @Override
            public void onFailure() {
                showToast("授权失败");
                hiddenUserWaite();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatRegisteredMsg(WechatRegisteredMsg msg) {
        hiddenUserWaite();
        Context context = getContext();
        // If the fragment is detached, the method returns without showing a toast or starting an
        // activity.
        if (null == context) return;
        if (msg.isSuccess) {
            if (null != msg.mData) {
                saveMemberInfo(msg.mData);
            }
            AccountLogic.autoLogin(msg.mData);
        } else {
            showToast(msg.msg);
            // An Unauthorized status opens WechatRegisterActivity with the stored code. Any other
            // failure only shows a toast.
            if (msg.getStatus() == ApiStatus.Unauthorized) {
                WechatRegisterActivity.login(context, code);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLoginMsg(AutoLoginMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            showToast("登录成功");
            UserUtil.getInstance().login();
            // The posted LoginMsg is a success, so onLoginMsg in this class only hides the wait
            // indicator for it.
            post(new LoginMsg(0, true, "登录成功", null));
        } else if (isWeixinLogin) {
            isWeixinLogin = false;
            // An empty message shows no toast. A message containing "无登录权限" is replaced by a
            // prompt to log in again.
            if (!TextUtils.isEmpty(msg.msg)) {
                if (msg.msg.contains("无登录权限")) {
                    showToast("请重新登录");
                } else {
                    showToast(msg.msg);
                }
            }
        }

    }

    private void getAuthcationCode() {
        String phone = etUserName.getText().toString();
        // The code is requested with type "Authorization", the same type used when creating
        // VerifyCodeFragment below, and only for a valid phone number.
        if (StringUtils.isPhone(phone)) {
            AccountLogic.getCodeByType(phone, "Authorization");
        } else {
            showToast("请输入有效手机号码");
        }
    }

    private void login() {
        String userName = etUserName.getText().toString();
        // Checks run in order (user name, password, then code), and the first empty one stops the
        // login.
        if (TextUtils.isEmpty(userName)) {
            etUserName.setFocusable(true);
            showToast("请输入用户名");
            return;
        }
        String passwd = etPasswd.getText().toString();
        if (TextUtils.isEmpty(passwd)) {
            etPasswd.setFocusable(true);
            showToast("请输入密码");
            return;
        }
        String authcode = null;
        if (needAuthencationCode) {
            // codeFragment is assigned in onLoginMsg at the same moment needAuthencationCode
            // becomes true.
            authcode = codeFragment.getPhoneCode();
            if (TextUtils.isEmpty(authcode)) {
                showToast("请输入验证码");
                return;
            }
        }
        // The wait indicator shown here is hidden by whichever login event arrives next.
        showUserWaite("正在登录");
        KeyboardUtils.hideSoftInput(getActivity());
        AccountLogic.longinByAuthcation(userName, passwd, authcode);
    }

    VerifyCodeFragment codeFragment = null;

    public VerifyCodeFragment getCodeFragment() {
        return codeFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMsg(LoginMsg msg) {
        hiddenUserWaite();
        if (null != msg && !msg.isSuccess) {
            if (msg.isNeedAuthercation()) {
                showToast("新设备登录，请获取验证码授权登录。");
                needAuthencationCode = true;
                // The fragment already in llCodeView is reused, so repeated authorization failures
                // do not insert a second one.
                codeFragment = (VerifyCodeFragment) getFragmentManager().findFragmentById(R.id.llCodeView);
                if (null == codeFragment) {
                    codeFragment = VerifyCodeFragment.newInstance("Authorization");
                    // Setting the target lets VerifyCodeFragment reach this fragment, for example
                    // as its OnGetPhoneListner.
                    codeFragment.setTargetFragment(this, 0);

                    // 将验证码Fragment加入到布局中
                    getFragmentManager().beginTransaction().replace(R.id.llCodeView, codeFragment, "verifycode")
                            .commit();

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCodeMsg(VerifyCodeMsg msg) {
        if (null != msg && msg.isSuccess) {
            showToast("验证码获取成功");
        }
    }

    @Override
    public String getPhone() {
        // The phone number for the verification code is whatever is currently typed in the
        // user-name field.
        return etUserName.getText().toString();
    }
}
