/*
 * Shows a loading overlay with a frame animation and a text that grows from zero to five dots
 * every half second. onResume starts the animation and posts the first text update to a Handler on
 * the main looper. Each update reschedules itself while the fragment is visible, and onPause stops
 * the animation and drops any pending update. Taps on the root layout are consumed.
 */
package com.teldetix.loveshare.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velmerix.slmall.userapp.android.R;

import java.util.concurrent.TimeUnit;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_user_waite)
public class UserWaiteFragment extends BaseFragment implements Handler.Callback {

    @ViewInject(R.id.rlUserWaite)
    LinearLayout rlUserWaite;
    @ViewInject(R.id.tvLoadingText)
    AppCompatTextView tvLoadingText;

    @ViewInject(R.id.ivImg)
    AppCompatImageView ivImg;

    private AnimationDrawable loadingAnimationDrawable;

    Handler handler = new Handler(Looper.getMainLooper(), this);
    final int MSG_UPDATE_LOADING_TEXT = 0x0001;

    private String loadingPrefixTest = "加载中";

    public UserWaiteFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.v2_loading);

        View view = x.view().inject(this, inflater, container);

        // The animation drawable becomes the image's background; onResume and onPause start and
        // stop it.
        ivImg.setBackgroundDrawable(loadingAnimationDrawable);

        return view;
    }

    @Event(value = {R.id.rlUserWaite
    })
    private void onClick(View v) {
        // 消费点击事件，不做处理
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingAnimationDrawable.start();
        handler.sendEmptyMessage(MSG_UPDATE_LOADING_TEXT);
    }

    /**
     * Changes the text shown before the dots; the next update uses it.
     */
    public void setLoadingPrefixTest(String loadingPrefixTest) {
        this.loadingPrefixTest = loadingPrefixTest;
    }

    int count = 0;

    private void updateLoadingText() {
        // Returns without rescheduling once the fragment is not visible, which ends the cycle
        // until onResume posts a new first update.
        if (!isVisible() || isHidden() || isDetached()) {
            return;
        }
        StringBuffer loadingText = new StringBuffer(loadingPrefixTest);
        // Dots cycle from 0 to 5: a count of 8 gives 8 % 6 = 2 dots.
        int dot = count % 6;
        for (int i = 0; i < dot; i++) {
            loadingText.append('.');
        }
        tvLoadingText.setText(loadingText);
        count++;
        handler.sendEmptyMessageDelayed(MSG_UPDATE_LOADING_TEXT, TimeUnit.MILLISECONDS.toMillis(500));
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingAnimationDrawable.stop();
        handler.removeMessages(MSG_UPDATE_LOADING_TEXT);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_LOADING_TEXT:
                updateLoadingText();
                return true;
        }
        return false;
    }
}
