/*
 * Base for the app's activities: onCreate builds a swipe-back helper, sets the subclass layout,
 * binds views with ButterKnife, creates an ImmersionBar and then calls the subclass init hook.
 * When hasEvent is true, EventBus registration follows onStart and onStop. Portrait is forced on
 * resume unless shouldPortrait is overridden. A down touch outside the focused EditText hides the
 * soft keyboard.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    protected ImmersionBar immersionBar;
    protected BGASwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The helper is created before super.onCreate. setContentView must come before
        // ButterKnife.bind so the views exist, and init runs last, after immersionBar is assigned,
        // so subclasses can use both.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());
        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        init();
    }

    private void initSwipeBackFinish() {
        swipeBackHelper = new BGASwipeBackHelper(this, this);

        swipeBackHelper.setSwipeBackThreshold(0.5f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so the check guards repeated onStart
        // calls; unregistering in onStop stops events reaching a stopped activity.
        if (hasEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        // Orientation is only requested when it differs from the current request; a subclass
        // returns false from shouldPortrait to keep its own.
        if (shouldPortrait() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hasEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText qualifies, boxed by its window location. At (100, 200) with size
        // 300 by 50, the box spans x 100 to 400 and y 200 to 250, so a touch at (150, 220) keeps
        // the keyboard and one at (150, 300) hides it; edges count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    protected boolean shouldPortrait(){
        return true;
    }

    protected abstract boolean hasEvent();

    protected abstract int getContentViewResId();

    protected abstract void init();

    protected abstract RequestCallBack getRequestCallBack(int requestTag);


    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {

    }

}
