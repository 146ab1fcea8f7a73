/*
 * Shows the logged-in member's profile: display name, group, real-name status, avatar and WeChat
 * binding. Each button leads to a follow-up screen or an AccountLogic call. Results of those calls
 * arrive as event bus messages. A successful WeChat bind or unbind requests getMyInfo, and the
 * resulting MemberInfoMsg calls updateView, which rebuilds the screen from getMemberInfo rather
 * than from the message itself. Binding goes through an external auth activity, whose result is
 * handled in onActivityResult. Logout and account cancellation close the screen on success and
 * otherwise toast the returned message.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.teldetix.loveshare.common.cache.AuthenticationInfoCache;
import com.teldetix.loveshare.common.eventbusmsg.CancellationAccountMsg;
import com.teldetix.loveshare.common.eventbusmsg.LogoutMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatBindingForLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatUnbundlingMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.config.AudioStatus;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.AuthBackgroundActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.util.AuthActivityResultUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {
    /**
     * Tag used for every LogUtils line in this screen.
     */
    final String TAG = "UserInfo";
    @ViewInject(R.id.ciUserAvantar)
    public CircleImageView imgUseravantar;

    @ViewInject(R.id.tvUserNumber)
    public AppCompatTextView tvUserNumber;

    @ViewInject(R.id.toolbar)
    public Toolbar toolbar;

    @ViewInject(R.id.btnLogout)
    public AppCompatButton btnLogout;

    @ViewInject(R.id.btnUpdateVIP)
    public AppCompatTextView btnUpdateVIP;

    @ViewInject(R.id.btnRealnameAuthcation)
    public AppCompatTextView btnRealnameAuthcation;

    @ViewInject(R.id.btnModifyPasswd)
    public AppCompatTextView btnModifyPasswd;

    @ViewInject(R.id.btnChangePhoneNumber)
    public AppCompatTextView btnChangePhoneNumber;

    @ViewInject(R.id.btnBindWeiXin)
    public AppCompatTextView btnBindWeiXin;

    @ViewInject(R.id.btnLogoff)
    public AppCompatTextView btnLogoff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login the screen closes and opens LoginActivity. finish only marks the
        // activity, so the startActivity call after it still runs.
        if (isLogin()) {
            setContentView(R.layout.activity_user_info);
            x.view().inject(this);
            setupActionBar(toolbar, "个人信息");
            updateView();
        } else {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLogin()) {
            updateView();
        } else {
            // Unlike onCreate, losing the login while paused (for example after logout) just
            // closes the screen without opening the login page.
            finish();
        }
    }

    private void updateView() {
        MemberInfo memberInfo = getMemberInfo();

        // With no nickname, the masked phone number from Username is shown instead.
        if (TextUtils.isEmpty(memberInfo.Nickname)) {
            tvUserNumber.setText(StringUtils.hiddenPhoneNumber(memberInfo.Username));
        } else {
            tvUserNumber.setText(memberInfo.Nickname);
        }

        btnUpdateVIP.setText(memberInfo.Group);

        // The server flag wins; the locally cached review status keyed by Index is only consulted
        // when the member is not yet authenticated.
        if (memberInfo.IsAuthenticated) {
            btnRealnameAuthcation.setText("已认证");
            btnRealnameAuthcation.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            AudioStatus audioStatus =BusinessLogic.getRealnameAuthentiactionInfo(memberInfo.Index).getAudioStatus();
            switch (audioStatus) {
                // Pending review and rejection both show red text, but only the rejected case
                // explicitly makes the button clickable so the member can resubmit.
                case Waite://待审核
                    btnRealnameAuthcation.setText("正在审核中");
                    btnRealnameAuthcation.setTextColor(getResources().getColor(R.color.red));
                    break;
                case Unpass://未通过
                    btnRealnameAuthcation.setText("审核未通过，请重新认证");
                    btnRealnameAuthcation.setTextColor(getResources().getColor(R.color.red));
                    btnRealnameAuthcation.setClickable(true);
                    break;
                case Pass:
                    btnRealnameAuthcation.setText("已认证");
                    btnRealnameAuthcation.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                // Any other status, including one with no submission yet, invites the member to
                // authenticate.
                default:
                    btnRealnameAuthcation.setText("立即认证");
                    btnRealnameAuthcation.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
        }

        // Without a head portrait URL, the app logo is loaded into the avatar.
        if ((TextUtils.isEmpty(memberInfo.HeadPortrait))) {
            GlideApp
                            .with(this)
                            .load(R.mipmap.logo)
                            .into(imgUseravantar);
        } else {
            GlideApp
                            .with(this)
                            .load(Uri.parse(memberInfo.HeadPortrait))
                            .into(imgUseravantar);
        }

        updateWechatView(memberInfo.isBindWechat());
    }

    /**
     * A bound account shows userinfo_wechat_bind and an unbound one shows userinfo_wechat_unbind;
     * a tap then unbinds or binds accordingly.
     */
    private void updateWechatView(boolean isBind) {
        if (isBind) {
            btnBindWeiXin.setText(R.string.userinfo_wechat_bind);
        } else {
            btnBindWeiXin.setText(R.string.userinfo_wechat_unbind);
        }
    }

    /**
     * One handler serves all seven buttons, and memberInfo is read once per tap so each branch
     * sees the same snapshot.
     */
    @Event(value = {R.id.btnRealnameAuthcation, R.id.btnUpdateVIP, R.id.btnBindWeiXin, R.id.btnChangePhoneNumber, R.id.btnLogoff,R.id.btnLogout, R.id.btnModifyPasswd})
    private void onClick(View view) {
        MemberInfo memberInfo = getMemberInfo();
        switch (view.getId()) {
            case R.id.btnUpdateVIP:
                //升级会员
                //如果实名认证了就升级会员
                if (memberInfo.IsAuthenticated) {
                    LogUtils.i(TAG, "升级会员");
                    this.startActivity(new Intent(this, UpdateVIPActivity.class));
                }else {
                    //需要实名认证
                    //如果是已经提交了实名认证申请，但还没有通过则提示
                    if(BusinessLogic.isStartRealNameAuthentication(memberInfo.Index)){
                        BusinessLogic.checkRealnameAuthentication(this);
                    }else {
                        showToast("未实名认证，不允许升级会员");
                    }
                    LogUtils.i(TAG, "未实名认证，不允许升级会员");
                }
                break;
            case R.id.btnRealnameAuthcation:
                // Opens the authentication screen with the cached authentication info stored for
                // this member's Index.
                RealnameAuthenticationActivity.rna(this, AuthenticationInfoCache.getUserAuthenticationInfo(memberInfo.Index));
                break;

            case R.id.btnModifyPasswd:
                //修改密码
                this.startActivity(new Intent(this, ModifyPasswdActivity.class));
                LogUtils.i(TAG, "修改密码");
                break;
            case R.id.btnChangePhoneNumber:
                this.startActivity(new Intent(this, ChangePhonenumberActivity.class));
                LogUtils.i(TAG, "手机换号");
                break;
            case R.id.btnBindWeiXin:
                //提交微信登录授权
                //检查是否绑定过微信，如果已绑定，则提示解绑
                if (memberInfo.isBindWechat()) {
                    //已绑定，解绑
                    LogUtils.i(TAG, "解绑微信");
                    // Unbinding starts only from the dialog's positive button; the other callbacks
                    // close without action.
                    CommonDialogFragment
                                    .getUnBindWechatDialogFragemnt(new CommonDialogFragment.OnDialogClickListner() {
                                        @Override
                                        public void onPositive() {
                                            AccountLogic.wechatUnbundling();
                                        }

                                        @Override
                                        public void onNegative() {
                                        }

                                        @Override
                                        public void onNeutral() {
                                        }

                                        @Override
                                        public void onDissmiss() {

                                        }
                                    })
                                    .show(getSupportFragmentManager(), "unbindWechat");
                } else {
                    //未绑定，绑定
                    LogUtils.i(TAG, "绑定微信");
                    // The auth result comes back through onActivityResult, which forwards the auth
                    // code for binding.
                    AuthBackgroundActivity.startActivityForResult(this);
                }

                break;
            case R.id.btnLogoff:
                startActivity(new Intent(this, LogoffActivity.class));
                break;
            case R.id.btnLogout:
                // The wait indicator stays up until onLogout hides it, whether logout succeeded or
                // failed.
                showUserWaite();
                AccountLogic.logout();
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AuthActivityResultUtil decides whether this result belongs to the auth flow. On success,
        // the auth_code extra is sent to wechatBindingForLogin; failure is ignored silently.
        AuthActivityResultUtil.onActivityResult(requestCode, resultCode, data, new AuthActivityResultUtil.AuthListener() {

            @Override
            public void onSuccess(Intent intent) {
                AccountLogic.wechatBindingForLogin(intent.getStringExtra("auth_code"));
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            finish();
            showToast("退出成功");
        } else {
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatUnbundlingMsg(WechatUnbundlingMsg msg) {
        if (msg.isSuccess) {
            showToast("解绑成功");
            LogUtils.i(TAG, "解绑成功,获取用户信息。");
            // Refreshes the profile so that onGetMyInfo redraws the WeChat button with the new
            // binding state.
            AccountLogic.getMyInfo();
        } else {
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatBindingForLoginMsg(WechatBindingForLoginMsg msg) {
        if (msg.isSuccess) {
            showToast("微信绑定成功");
            AccountLogic.getMyInfo();
            LogUtils.i(TAG, "微信绑定成功,获取用户信息。");
        } else {
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyInfo(MemberInfoMsg msg) {
        // A failed refresh leaves the screen as it was.
        if (msg.isSuccess) {
            updateView();
            LogUtils.i(TAG, "获取用户信息成功，刷新界面");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancellationAccountMsg(CancellationAccountMsg msg) {
        if(msg.isSuccess){
            showToast("帐户删除成功");
            finish();
        }else{
            showToast(msg.msg);
        }
    }
}
