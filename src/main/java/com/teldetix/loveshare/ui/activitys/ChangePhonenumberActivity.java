/*
 * Changes the logged-in user's phone number. A VerifyCodeFragment in llCodeView sends and holds
 * the SMS code and gets the current phone through getPhone. btnNext checks the new number, then
 * that it differs from the current one, then that a code exists, before it shows the wait view and
 * calls AccountLogic.changeNumber. The result comes back as ChangeNumberMsg, which hides the wait
 * view and either finishes or shows the error.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.teldetix.loveshare.common.eventbusmsg.ChangeNumberMsg;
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

@ContentView(R.layout.activity_change_phonenumber)
@Deprecated
public class ChangePhonenumberActivity extends BaseActivity implements VerifyCodeFragment.OnGetPhoneListner{
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.tvUserName)
    AppCompatTextView tvUserName;

    @ViewInject(R.id.tvNewPhonenumber)
    AppCompatEditText tvNewPhonenumber;

    @ViewInject(R.id.btnNext)
    AppCompatButton btnNext;

    @ViewInject(R.id.tvVerifyTips)
    AppCompatTextView tvVerifyTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkLogin is not overridden, so the base class does not redirect here. Views are
        // injected and filled only when logged in.
        if(isLogin()) {
            x.view().inject(this);
            setupActionBar(toolbar,"更换手机号码");

            MemberInfo memberInfo = getMemberInfo();

            // The username is passed through hiddenPhoneNumber before it is shown.
            tvUserName.setText(getString(R.string.logoff_usernumber, StringUtils.hiddenPhoneNumber(memberInfo.Username)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Looked up on each resume, so the fragment has the "ModifyPhone" type before the user can
        // request a code.
        verifyCodeFragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentById(R.id.llCodeView);
        if(verifyCodeFragment != null){
            verifyCodeFragment.setType("ModifyPhone");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCodeMsg(VerifyCodeMsg verifyCodeMsg){
        if(verifyCodeMsg.isSuccess){
            // The tip is shown only after a code request succeeds; a failure leaves it hidden.
            tvVerifyTips.setVisibility(View.VISIBLE);
        }
    }

    VerifyCodeFragment verifyCodeFragment;

    @Event(R.id.btnNext)
    private void onClick(View view) {
        String newPhoneNumber = tvNewPhonenumber.getText().toString();
        // With no fragment the code is null, which fails the empty check below and shows the code
        // prompt.
        String code = verifyCodeFragment == null?null:verifyCodeFragment.getPhoneCode();

        switch (view.getId()) {
            case R.id.btnNext:
                // The checks run in order: format, then sameness with the current number, then
                // code. The first failure shows its toast and sends nothing.
                if (StringUtils.isPhone(newPhoneNumber)) {

                    boolean isSame = getMemberInfo().isSamePhone(newPhoneNumber);
                    if(!isSame){
                        if(!TextUtils.isEmpty(code)) {
                            // 隐藏键盘
                            KeyboardUtils.hideSoftInput(this);
                            // Shown before the request; onChangeNumberMsg hides it on both success
                            // and failure.
                            showUserWaite();
                            AccountLogic.changeNumber(newPhoneNumber, code);
                        }else{
                            showToast("请输入手机验证码");
                        }
                    }else{
                        showToast("新号码不能与旧号码相同");
                    }
                } else {
                    showToast("请输入有效的新手机号码");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNumberMsg(ChangeNumberMsg changeNumberMsg) {
        hiddenUserWaite();
        boolean isOk = changeNumberMsg.isSuccess;
        if (isOk) {
            showToast("手机号码更换成功");
            finish();
        } else {
            // Shows the server's message; showToast ignores a null or empty one.
            showToast(changeNumberMsg.msg);
        }
    }

    @Override
    public String getPhone() {
        // Lets the verify-code fragment use the current number, read from the stored member info.
        return getMemberInfo().Phone;
    }
}
