/*
 * Activity base with a toolbar, immersive status bar and loading overlay, all bound from the
 * layout. init, called by BaseActivity.onCreate, sets up the toolbar and immersion bar and
 * prepares the overlay animation, and only then hands over to initContent. Back presses and the
 * toolbar's up arrow both go through the swipe-back helper, while isSupportSwipeBack returns
 * false.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.velmerix.slmall.userapp.android.R;

public abstract class BaseChildActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.progress)
    protected FrameLayout progress;
    @BindView(R.id.iv_loading)
    AppCompatImageView ivLoading;
    @BindColor(android.R.color.white)
    protected int white;
    private AnimationDrawable mAni;

    @Override
    protected void init() {
        initToolbar();
        initImmersionBar();
        ivLoading.setImageResource(R.drawable.v2_loading);
        // The cast requires v2_loading to be an animation drawable; the overlay starts hidden.
        // Both are set before initContent, so a subclass may show the overlay from there.
        mAni = (AnimationDrawable) ivLoading.getDrawable();
        progress.setVisibility(View.GONE);
        initContent();
    }

    @SuppressLint("RestrictedApi")
    protected void initToolbar() {
        //自定义回退的icon,使其与titlebar文字颜色保持一致
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this,
                null, android.support.v7.appcompat.R.styleable.ActionBar,
                R.attr.actionBarStyle, 0);
        // The up arrow is read from the theme's ActionBar style; the typed array is recycled once
        // the drawable has been taken out of it.
        Drawable upArrow =  a.getDrawable(android.support.v7.appcompat.R.styleable.ActionBar_homeAsUpIndicator);
        a.recycle();
        upArrow.setColorFilter(white, PorterDuff.Mode.MULTIPLY);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setTitleTextColor(white);
        toolbar.setSubtitleTextColor(white);
        // After setSupportActionBar the support action bar is this toolbar, so getSupportActionBar
        // returns it for the up-button settings below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void initImmersionBar() {
        // The builder calls only collect settings for this toolbar; they take effect when init()
        // is called.
        immersionBar.titleBar(toolbar).fullScreen(true).transparentNavigationBar()
                .transparentStatusBar().keyboardEnable(true);
        immersionBar.init();
    }


    protected abstract void initContent();




    @Override
    public boolean onSupportNavigateUp() {
        // Returning true after onBackPressed means the up arrow also closes through the swipe-back
        // helper instead of parent navigation.
        onBackPressed();
        return true;
    }

    /**
     * Both progress methods need init() to have set up the overlay first, which it does before
     * initContent(); mAni is null before that.
     */
    protected  void showProgress(){
        mAni.start();
        progress.setVisibility(View.VISIBLE);
    }
    protected void dismissProgress(){
        mAni.stop();
        progress.setVisibility(View.GONE);
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called by the helper as its delegate when a swipe-back completes.
        swipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (swipeBackHelper.isSliding()) {
            return;
        }
        // Closing goes through the helper rather than super.onBackPressed.
        swipeBackHelper.backward();
    }
}
