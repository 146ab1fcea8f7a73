/*
 * Base for the app's activities: it ties the shared default EventBus to onStart/onStop, so
 * @Subscribe methods here and in subclasses get events only while the screen is started. It
 * forwards lifecycle and memory callbacks to xUtils and Glide. onCreate runs auto-login and, for
 * subclasses whose checkLogin returns true, sends logged-out users to LoginActivity. onResume
 * either refreshes the logged-in user's profile or repeats that redirect. Helpers read and write
 * the stored AppConfig and per-user MemberInfo through CommonShaprefererence, reuse one Toast and
 * one Snackbar, and add or remove a UserWaiteFragment in the R.id.userwaite container.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.teldetix.loveshare.common.cache.AuthenticationInfoCache;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.AppConfig;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.fragment.UserWaiteFragment;
import com.velmerix.slmall.userapp.android.MainApplication;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * 应用的基础Activity
 */
@Deprecated
public abstract class BaseActivity extends AppCompatActivity implements IBaseAppInfo {
    /**
     * Log tag for the login-check messages in onCreate.
     */
    private final String TAG = "BaseLogic";
    private MainApplication application;

    /**
     * One Toast is kept for the activity, so a later showToast replaces the text of the current
     * toast instead of queueing another one.
     */
    private Toast mToast = null;

    private Snackbar mSnakbar;

    /**
     * 获取客户端地址
     *
     * @return IP地址
     */
    public String getClientIp() {
        return UserUtil.getInstance().getIp();
    }

    /**
     * 分发一个事件
     *
     * @param event 有效事件对象
     */
    public void post(Object event) {
        // Goes to every subscriber on the default bus; this activity receives it only if it is
        // registered, which is between onStart and onStop.
        eventBus.post(event);
    }

    /**
     * 取消分发，在分发本线程所有尚未完成的事件
     *
     * @param event 有效事件对象
     */
    public void cancelEventDelivery(Object event) {
        eventBus.cancelEventDelivery(event);
    }

    /**
     * 发送sticky事件：粘性事件，在所有注册者之前的活动事件也会发送
     *
     * @param event 有效事件对象
     */
    public void postSticky(Object event) {
        // The bus keeps the latest sticky event of each type, so getStickyEvent returns it, and
        // later registrants receive it, until one of the remove methods clears it.
        eventBus.postSticky(event);
    }

    /**
     * 返回sticky事件的最新事件
     *
     * @param eventType sticky事件对象class
     * @return sticky事件的当前最新事件对象
     */
    public <T> T getStickyEvent(Class<T> eventType) {
        return eventBus.getStickyEvent(eventType);
    }

    /**
     * 删除sticky事件并返回
     *
     * @param eventType Event type.
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventBus.removeStickyEvent(eventType);
    }

    /**
     * 删除一个sticky事件并返回
     *
     * @param event the event
     */
    public boolean removeStickyEvent(Object event) {
        return eventBus.removeStickyEvent(event);
    }

    /**
     * 删除所有sticky事件
     */
    public void removeAllStickyEvents() {
        eventBus.removeAllStickyEvents();
    }

    public static MainApplication getContext(){
        return MainApplication.getContext();
    }

    /**
     * 设置标题
     *
     * @param title   标题
     * @param toolbar toolbar
     */
    public void setupActionBar(Toolbar toolbar, String title) {
        setupActionBar(toolbar, title, true);
    }

    /**
     * 设置标题
     *
     * @param title   标题
     * @param toolbar toolbar
     */
    public void setupActionBar(Toolbar toolbar, String title, boolean showBack) {
        // Must come before getSupportActionBar, which only then returns the bar backed by this
        // toolbar.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle(title);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        if(showBack) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * 用户是否已经登录
     *
     * @return 返回false，用户未登录，反之，已登录
     */
    @Override
    public boolean isLogin() {
        return UserUtil.getInstance().isLogin();
    }

    /**
     * 获取当前登录用户的会员信息
     *
     * @return 返回会员信息类
     */
    @Override
    @Nullable
    public MemberInfo getMemberInfo() {
        // Member info is stored by user id, and the id comes from the stored AppConfig, so with no
        // config there is nothing to look up and null is returned.
        AppConfig appConfig = CommonShaprefererence.getAppConfig();
        if(appConfig != null){
            return CommonShaprefererence.getMemberInfo(appConfig.getUserId());
        }

        return null;
    }

    /**
     * 保存用户会员信息
     *
     * @param memberInfo 会员信息
     */
    @Override
    public void setMemberInfo(@NonNull String userId, MemberInfo memberInfo) {
        CommonShaprefererence.setMemberInfo(userId, memberInfo);
    }

    /**
     * 获取用户配置信息
     *
     * @return 返回用户配置，可能为null
     */
    @Override
    @Nullable
    public  AppConfig getAppConfig(){
        return CommonShaprefererence.getAppConfig();
    }

    /**
     * 保存用户配置信息
     * @param appConfig 用户配置
     */
    @Override
    public void setAppConfig(AppConfig appConfig){
        CommonShaprefererence.setAppConfig(appConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIWXAPI returns null until onCreate has created and registered this handle.
        mIWXAPI =  WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        application = (MainApplication) getApplication();
        // 初始化Xutil
        x.app().onCreate();

        //账号自动登录
        AccountLogic.autoLogin();

        // Subclasses that return true from checkLogin are finished here when logged out, and the
        // login screen is started here, since onResume never runs for them. finish() only
        // schedules the close, so the subclass's onCreate still runs afterwards and has to test
        // isLogin() itself.
        if (checkLogin()) {
            LogUtils.d(TAG, "开始检测登录状态。");
            if (!isLogin()) {
                LogUtils.d(TAG, "检测状态：用户未登录，退出当前activity:" + this.getClass().getName() + ".");
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
            LogUtils.d(TAG, "用户已登录。");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects registering a class with no @Subscribe methods; the empty onAPIResult
        // gives every subclass at least one. Events posted while the activity is stopped are
        // missed unless they are sticky.
        eventBus.register(this);

        //Glide 监听生命周期
        GlideApp.with(this).onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        eventBus.unregister(this);

        //Glide 监听生命周期
        GlideApp.with(this).onStop();
    }

    /**
     * Initialised at construction, so the bus is ready before onCreate and onStart use it.
     */
    private EventBus eventBus = EventBus.getDefault();


    /**
     * Default false; a subclass returns true to get the login redirect in both onCreate and
     * onResume.
     */
    protected boolean checkLogin() {
        return false;
    }

    private IWXAPI mIWXAPI =null;
    public IWXAPI getIWXAPI(){
        return mIWXAPI;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 如果登录后，则获取更新用户信息
        if (isLogin()) {
            // 获取个人信息
            AccountLogic.getMyInfo();
            AccountLogic.getMyMemberGroup();
            // Authentication is checked against whatever member info is stored at this moment.
            MemberInfo memberInfo = getMemberInfo();
            if(memberInfo != null){
                AuthenticationInfoCache.checkUserAuthentication(memberInfo);
            }
        } else {
            if (checkLogin()) {
                //需要用户登录界面
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // The three memory and configuration callbacks are forwarded to xUtils so it can react as
        // well.
        x.app().onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        x.app().onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        x.app().onTrimMemory(level);
    }

    /**
     * Empty handler; it exists so that register(this) finds a subscriber method in every subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAPIResult(String msg) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public synchronized void showToast(CharSequence text){
        // Null or empty text returns at once and leaves any toast already showing untouched.
        if(TextUtils.isEmpty(text)){
            return;
        }

        if (text != null && text.length() > 0) {
            if (mToast == null) {
                // Created with this activity as the context on the first call. Later calls only
                // change the text.
                mToast = Toast.makeText(this, text, Toast.LENGTH_LONG);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    public synchronized void showSnackbar(CharSequence text){
        if(TextUtils.isEmpty(text))
            return;

        if(mSnakbar == null){
            // Anchored to the window's decor view, so it needs no layout from the subclass. It is
            // created once and reused like the toast.
            mSnakbar = Snackbar.make(getWindow().getDecorView(),text,Snackbar.LENGTH_LONG);
        }else{
            mSnakbar.setText(text);
        }
        mSnakbar.show();
    }

    private String FRAGMENT_TAG_USERWAITE="USERWAITE";
    /**
     * The wait fragment that showUserWaite last committed; its add may still be pending, when no
     * lookup finds it.
     */
    private UserWaiteFragment pendingUserWaite;
    public void showUserWaite(){
        showUserWaite("正在加载");
    }

    public void showUserWaite(String title){
        try{
            // Found by container id here but by tag in hiddenUserWaite. If one already sits in the
            // container, only its title changes, so repeated calls never stack fragments.
            UserWaiteFragment userWaite = (UserWaiteFragment)getSupportFragmentManager().findFragmentById(R.id.userwaite);
            if(null == userWaite){
                userWaite = new UserWaiteFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // commit() only schedules the add, so an immediate lookup misses the new fragment;
                // pendingUserWaite keeps it for a quick hide.
                fragmentManager.beginTransaction().replace(R.id.userwaite, userWaite,FRAGMENT_TAG_USERWAITE)
                        .commit();
                pendingUserWaite = userWaite;
            }

            userWaite.setLoadingPrefixTest(title);
        }catch (Exception e){
            // Any exception, for example IllegalStateException from committing after the state has
            // been saved, is logged and the screen carries on without the wait view.
            LogUtil.e("显示用户等待界面失败",e);
        }
    }

    public void hiddenUserWaite(){
        try{
            UserWaiteFragment userWaite = (UserWaiteFragment)getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_USERWAITE);
            // A show just before may still be pending; its removal is queued after its add.
            if(userWaite == null){
                userWaite = pendingUserWaite;
            }
            // Cleared on every hide, so a later hide without a new show will not remove the same
            // instance again.
            pendingUserWaite = null;
            if(userWaite != null){
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().remove(userWaite)
                        .commit();
            }
        }catch (Exception e){
            LogUtil.e("隐藏用户等待界面失败",e);
        }
    }

}
