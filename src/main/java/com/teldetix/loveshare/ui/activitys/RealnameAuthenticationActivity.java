/*
 * Runs the multi-step real-name verification flow for a logged-in user, optionally seeded with
 * existing AuthenticationInfo from the intent. onCreate creates an empty
 * AuthenticationRequestInfo, shows the first-step fragment, then lets updateView replace it
 * according to the existing audit status. The step fragments drive progress by calling onNext
 * through OnRNAListner: step one replaces the content, step two adds itself to the back stack, and
 * step three uploads the request. The upload result message stores the new AuthenticationInfo,
 * redraws by status and sets isSubmitFinish so Back closes the whole activity.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.common.eventbusmsg.UploadAuthenticationMsg;
import com.teldetix.loveshare.common.http.model.request.AuthenticationRequestInfo;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.AudioStatus;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.fragment.RNAFirstFragment;
import com.teldetix.loveshare.ui.fragment.RNASecondFragment;
import com.teldetix.loveshare.ui.fragment.RNAUserInfoPassFragment;
import com.teldetix.loveshare.ui.fragment.RNAUserInfoWaiteFragment;
import com.teldetix.loveshare.ui.listner.OnRNAListner;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_realname_authentication)
public class RealnameAuthenticationActivity extends BaseActivity implements OnRNAListner {


    /**
     * Extra holding the optional AuthenticationInfo passed to rna. It may be null when no prior
     * verification exists.
     */
    static final String KEY_AUTHENTICATION_INFO = "key_authentication_info";

    public static void rna(@NonNull Context context, @Nullable AuthenticationInfo info) {
        Intent intent = new Intent(context, RealnameAuthenticationActivity.class);
        intent.putExtra(KEY_AUTHENTICATION_INFO, info);
        context.startActivity(intent);
    }

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set only after a successful upload. onBackPressed reads it to skip popping back to the
     * earlier step fragments.
     */
    private boolean isSubmitFinish = false;


    AuthenticationInfo authenticationInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isLogin() is false nothing is set up here, so no layout, fragments or request
        // object exist.
        if (isLogin()) {
            setContentView(R.layout.activity_realname_authentication);
            x.view().inject(this);
            setupActionBar(toolbar, "实名认证");
            authenticationInfo = getIntent().getParcelableExtra(KEY_AUTHENTICATION_INFO);
            authenticationRequestInfo = new AuthenticationRequestInfo();
            // The request object must exist before this call because the first-step fragment is
            // built with it. Calling onNext before updateView means a first-step fragment is
            // always shown when authenticationInfo is null.
            onNext(TYPE_FIRST, authenticationRequestInfo);
            updateView(authenticationRequestInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only acts when authenticationInfo is set. Waite and Pass show read-only status fragments,
     * Unpass restarts at the first step, and any other status leaves the current fragment in
     * place.
     */
    void updateView(AuthenticationRequestInfo authenticationRequestInfo) {
        if (authenticationInfo != null) {
            switch (authenticationInfo.getAudioStatus()) {
                case Waite:
                    getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, RNAUserInfoWaiteFragment.newInstance(authenticationInfo)).commit();

                    break;
                case Unpass:
                    onNext(TYPE_FIRST, authenticationRequestInfo);
                    break;
                case Pass:
                    getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, RNAUserInfoPassFragment.newInstance(authenticationInfo)).commit();
                    break;
            }
        }
    }


   private final String TAG = "RnaUI";


    private AuthenticationRequestInfo authenticationRequestInfo;

    @Override
    public void onNext(int step, AuthenticationRequestInfo authenticationRequestInfo) {
        switch (step) {
            case TYPE_FIRST:
                LogUtils.d(TAG, "实名认证第一步");
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, RNAFirstFragment.newInstance(authenticationRequestInfo, authenticationInfo)).commit();
                break;

            case TYPE_SECOND:
                LogUtils.d(TAG, "实名认证第二步。");
                // Only this step is added to the back stack, so Back from the second step returns
                // to the first-step fragment.
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, RNASecondFragment.newInstance(authenticationRequestInfo, authenticationInfo)).addToBackStack("rnsfirst").commit();
                break;
            // The third step shows no fragment. It shows the waiting indicator and sends the
            // collected request. The outcome arrives in onUploadAuthenticationMsg.
            case TYPE_THIRD:
                LogUtils.d(TAG, "实名认证第三步。");
                showUserWaite();
                AccountLogic.uploadAuthentication(authenticationRequestInfo);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAuthenticationMsg(UploadAuthenticationMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess) {
            isSubmitFinish = true;
            showToast("提交审核成功");
            authenticationInfo = msg.mData;
            updateView(authenticationRequestInfo);
        } else {
            showToast(msg.msg);
        }
    }


    @Override
    protected boolean checkLogin() {
        return true;
    }

    /**
     * After a successful submit, Back finishes the activity instead of popping the second-step
     * fragment off the back stack.
     */
    @Override
    public void onBackPressed() {
        if (isSubmitFinish) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
