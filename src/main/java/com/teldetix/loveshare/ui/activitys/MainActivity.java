/*
 * The home screen: it shows the user's avatar and display name from the cached member info and
 * sends taps to the shop, scooter sharing, VIP centre, login or user centre through UIRouter. The
 * header is rebuilt on every resume and again whenever a MemberInfoMsg arrives on the main thread,
 * so it follows login and profile changes without a restart.
 */
package com.teldetix.loveshare.ui.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.ui.loader.GlideUtils;
import com.velmerix.slmall.userapp.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @ViewInject(R.id.ciUserAvantar)
    CircleImageView btn_userlogin;
    @ViewInject(R.id.ivVipCenter)
    AppCompatImageView ivVipCenter;
    @ViewInject(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @ViewInject(R.id.btnMotoShare)
    LinearLayout btnMotoShare;
    @ViewInject(R.id.btnShop)
    LinearLayout btnShop;

    private String TAG = "Main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the @ViewInject fields and the @Event click method after the layout is set; until
        // this runs, those view fields are null.
        x.view().inject(this);
        GlideUtils.loadImg(this,R.mipmap.bottom_ad,ivVipCenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetUserAvantar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberInfoFlesh(MemberInfoMsg memberInfoMsg){
        resetUserAvantar();
    }

    /**
     * The label falls back to "登录/注册" (login/register) when there is no member info or its
     * Username is empty; otherwise it shows the nickname, or the masked phone number when there is
     * no nickname.
     */
    private void resetUserAvantar(){
        MemberInfo memberInfo = getMemberInfo();
        // The logo is loaded first so that an earlier user's head portrait does not stay on screen
        // when the current info has no portrait.
        GlideApp.with(this).load(R.mipmap.logo).into(btn_userlogin);
        if(memberInfo != null){
            if(TextUtils.isEmpty(memberInfo.Username)){
                tvUserName.setText("登录/注册");
            }else{
                if(TextUtils.isEmpty(memberInfo.Nickname)){
                    tvUserName.setText(StringUtils.hiddenPhoneNumber(memberInfo.Username));
                }else{
                    tvUserName.setText(memberInfo.Nickname);
                }
                if(!TextUtils.isEmpty(memberInfo.HeadPortrait)){
                    GlideApp.with(this).load(Uri.parse(memberInfo.HeadPortrait)).into(btn_userlogin);
                }
            }
        }else{
            tvUserName.setText("登录/注册");
        }
    }

        /**
         * xUtils routes clicks on these four view ids to this private method; an id left out of
         * this list never reaches the switch.
         */
        @Event({R.id.btnShop,R.id.btnMotoShare,R.id.ciUserAvantar,R.id.ivVipCenter})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.btnShop:
                UIRouter.viewShop(this);
                break;
            case R.id.ciUserAvantar:
                // The avatar doubles as the login entry: logged-out users go to login, logged-in
                // users go to their user centre.
                if(!getAppConfig().isLogin()){
                    UIRouter.login(this);
                }else{
                    UIRouter.userCenter(this);
                }
                break;
            case R.id.btnMotoShare:
                UIRouter.viewMotocar(this);
                break;
            case R.id.ivVipCenter:
                UIRouter.viewVipCenter(this);
                break;
        }
    }

}
