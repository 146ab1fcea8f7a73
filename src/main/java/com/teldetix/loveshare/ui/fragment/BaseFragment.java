/*
 * Base for fragments that routes events through the default EventBus, forwards toasts and wait
 * indicators to the hosting BaseActivity, and reads and writes member info and app config through
 * CommonShaprefererence. The fragment is registered on the bus in onStart and unregistered in
 * onStop, so subclass @Subscribe methods receive events only while it is started. Member info is
 * stored per user id, and the id is taken from the saved app config.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.config.AppConfig;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.teldetix.loveshare.ui.activitys.IBaseAppInfo;
import com.velmerix.slmall.userapp.android.MainApplication;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public abstract class BaseFragment extends Fragment implements IBaseAppInfo {
    private EventBus eventBus = EventBus.getDefault();

    public void post(Object event) {
        eventBus.post(event);
    }

    /**
     * EventBus permits cancelling only from inside a subscriber that is handling this event on the
     * posting thread.
     */
    public void cancelEventDelivery(Object event) {
        eventBus.cancelEventDelivery(event);
    }

    /**
     * The bus keeps the last sticky event of each type, so a subscriber that registers later, as
     * in onStart, still receives it.
     */
    public void postSticky(Object event) {
        eventBus.postSticky(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        return eventBus.getStickyEvent(eventType);
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventBus.removeStickyEvent(eventType);
    }

    public boolean removeStickyEvent(Object event) {
        return eventBus.removeStickyEvent(event);
    }

    public void removeAllStickyEvents() {
        eventBus.removeAllStickyEvents();
    }

    private MainApplication applicationContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the app's Application class to be MainApplication; the cast fails otherwise.
        applicationContext = (MainApplication) getContext().getApplicationContext();
        // Replaces a null bundle so onRestoreInstance always gets a non-null one, empty on first
        // creation.
        if (savedInstanceState == null)
            savedInstanceState = new Bundle();
        onRestoreInstance(savedInstanceState);
    }

    /**
     * Hook for subclasses, called from onCreate; the default does nothing.
     */
    public void onRestoreInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are missed, apart from sticky ones, which
        // arrive on the next registration.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    private Snackbar mSnakbar;

    synchronized public void showToast(CharSequence msg) {
        // The host is cast without a type check, so it must be a BaseActivity; when detached the
        // call does nothing.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            baseActivity.showToast(msg);
        }
    }

    synchronized public void showSnackbar(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // One Snackbar is created on the current view and reused, with only its text replaced;
        // this needs getView() to be non-null on the first call.
        if (mSnakbar == null) {
            mSnakbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);
        } else {
            mSnakbar.setText(msg);
        }
        mSnakbar.show();
    }

    @Override
    public boolean isLogin() {
        return UserUtil.getInstance().isLogin();
    }

    @NonNull
    @Override
    public MemberInfo getMemberInfo() {
        // Returns null when no app config is stored, because the user id comes from it.
        AppConfig appConfig = CommonShaprefererence.getAppConfig();
        if (appConfig != null) return CommonShaprefererence.getMemberInfo(appConfig.getUserId());
        else return null;
    }

    public void saveMemberInfo(@NonNull MemberInfo memberInfo) {
        // Stores the member under its own Index as the user id.
        setMemberInfo(memberInfo.Index, memberInfo);
    }

    @Override
    public void setMemberInfo(@NonNull String user_id, MemberInfo memberInfo) {
        CommonShaprefererence.setMemberInfo(user_id, memberInfo);
    }

    @Nullable
    @Override
    public AppConfig getAppConfig() {
        return CommonShaprefererence.getAppConfig();
    }

    @Override
    public void setAppConfig(AppConfig appConfig) {
        CommonShaprefererence.setAppConfig(appConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAPIResult(String event) {

    }

    public void showUserWaite() {
        showUserWaite("正在加载");
    }

    public void showUserWaite(String message) {
        FragmentActivity activity = getActivity();
        // Does nothing when detached or when the host is not a BaseActivity.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showUserWaite(message);
        }
    }

    public void hiddenUserWaite() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hiddenUserWaite();
        }
    }
}
