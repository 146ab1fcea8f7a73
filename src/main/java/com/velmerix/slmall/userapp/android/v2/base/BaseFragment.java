package com.velmerix.slmall.userapp.android.v2.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity: inflates the layout, binds views, runs init(), and keeps
 * the fragment registered with EventBus between onStart and onStop when hasEvent() is true.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // init() runs after binding, so subclasses can use the bound views.
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hasEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hasEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    protected abstract boolean hasEvent();

    protected abstract int getContentViewResId();

    protected abstract void init();

    protected abstract RequestCallBack getRequestCallBack(int requestTag);
}
