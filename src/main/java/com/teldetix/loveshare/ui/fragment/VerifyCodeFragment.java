/*
 * Provides an SMS code field and a button that requests a code for the phone number supplied by
 * the host, then runs a countdown on that button. The phone comes from an activity or a target or
 * parent fragment that implements OnGetPhoneListner. The request goes to AccountLogic, and the
 * answer arrives as a VerifyCodeMsg on the main thread. On success the Handler counts the button
 * text down once per second, keeping it disabled until zero, and hosts read the typed code with
 * getPhoneCode.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.logic.AccountLogic;
import com.velmerix.slmall.userapp.android.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_verifycode)
public class VerifyCodeFragment extends BaseFragment {

    private static final String KEY_TYPE = "key_type";

    /**
     * Stores type in the arguments, so it is kept when the fragment is recreated; onCreateView
     * reads it back.
     */
    public static VerifyCodeFragment newInstance(String type) {
        VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        verifyCodeFragment.setArguments(bundle);
        return verifyCodeFragment;
    }

    @ViewInject(R.id.etVerifyCode)
    public AppCompatEditText etVerifyCode;
    @ViewInject(R.id.btnVerifyCode)
    public AppCompatButton btnVerifyCode;

    private String type = null;
    WeakReference<AppCompatButton> wrButton = null;

    final int MSG_UPDATEVIEW = 0x01;
    /**
     * Countdown loop: a message whose arg1 is above zero disables the button, shows the seconds
     * left and posts arg1 - 1 one second later, while arg1 of zero or less re-enables the button
     * with the plain label. Starting at 60, the button reads 60 down to 1 and is re-enabled about
     * 60 seconds after the first message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are ignored until a successful response has set wrButton, and again once
            // the button has been collected.
            if (wrButton == null) {
                return;
            }
            AppCompatButton button = wrButton.get();
            if (button == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATEVIEW:
                    if (msg.arg1 <= 0) {
                        button.setEnabled(true);
                        button.setText(String.format("获取验证码"));
                    } else {
                        button.setEnabled(false);
                        button.setText(String.format("获取验证码(%1$sS)", msg.arg1));

                        // 更新倒计时
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_UPDATEVIEW, msg.arg1 - 1, 0), TimeUnit.SECONDS.toMillis(1));
                    }
                    break;
            }
        }
    };


    public VerifyCodeFragment() {
        // Ensures getArguments is non-null in onCreateView even when the fragment is built without
        // newInstance.
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any type given through setType before the view is created is replaced here by the
        // argument value.
        type = getArguments().getString(KEY_TYPE);
        return x.view().inject(this, inflater, container);
    }

    @Event(value = {R.id.btnVerifyCode
    })
    private void onClick(View v) {
        getCode();

    }

    private void getCode() {
        String phone = null;
        FragmentActivity fragmentActivity = getActivity();
        // The activity is asked first; the target fragment, or the parent when there is no target,
        // overrides its answer if it also implements OnGetPhoneListner.
        if (fragmentActivity != null && fragmentActivity instanceof OnGetPhoneListner) {
            phone = ((OnGetPhoneListner) fragmentActivity).getPhone();
        }
        Fragment fragment = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (fragment != null && fragment instanceof OnGetPhoneListner) {
            phone = ((OnGetPhoneListner) fragment).getPhone();
        }

        if (StringUtils.isPhone(phone)) {
            // Without a type the plain code request is made; otherwise the type is sent along with
            // the phone.
            if (TextUtils.isEmpty(type)) {
                AccountLogic.getCode(phone);
            } else {
                AccountLogic.getCodeByType(phone, type);
            }

        } else {
            showToast("请输入有效手机号码");
        }
    }


    public String getPhoneCode() {
        return etVerifyCode.getText().toString();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取验证码回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCodeMsg(VerifyCodeMsg msg) {
        if (msg.isSuccess) {
            showToast("验证码已发送");
            // The weak reference is made once, on the first successful response.
            if (wrButton == null) {
                wrButton = new WeakReference<AppCompatButton>(btnVerifyCode);
            }
            // Starts the countdown from the number of seconds given in the response.
            handler.obtainMessage(MSG_UPDATEVIEW, msg.getSeconds(), 0).sendToTarget();
        } else {
            showToast(msg.msg);
        }
    }

    public interface OnGetPhoneListner {
        String getPhone();
    }
}
