// Replacement for ImmersionBar / barlibrary (not served): lays the screen out under transparent
// system bars, pushes the title bar below the status bar, and resizes for the soft keyboard.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private View titleBar;
    private boolean fullScreen, transparentNavigationBar, transparentStatusBar, keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    /**
     * The content also goes under the navigation bar.
     */
    public ImmersionBar fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        transparentNavigationBar = true;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Window.setStatusBarColor and setNavigationBarColor exist only from API 21, whereas
        // ImmersionBar itself also serves API 19 through translucent bar flags.
        if (transparentStatusBar) window.setStatusBarColor(Color.TRANSPARENT);
        if (transparentNavigationBar) window.setNavigationBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
        if (keyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (titleBar != null) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // Only a fixed height grows, whereas ImmersionBar also measures a WRAP_CONTENT or
            // MATCH_PARENT title bar and sets its height to that height plus the status bar.
            if (params != null && params.height > 0) params.height += statusBarHeight;
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /**
     * Nothing is held beyond the activity itself.
     */
    public void destroy() {
    }
}
