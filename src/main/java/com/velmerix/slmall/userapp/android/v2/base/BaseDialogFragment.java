/*
 * Dialog fragment base that inflates its layout, binds it and runs init only on the first
 * onCreateView, caching the root. Later calls reuse that view, first detaching it from any old
 * parent, since a view can have only one parent and the fragment adds the returned view again.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;

public abstract class BaseDialogFragment extends AppCompatDialogFragment{

    private View mRootView = null;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getContentViewResId(), container, false);
            ButterKnife.bind(this, mRootView);
            init();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    protected abstract int getContentViewResId();

    protected abstract void init();

    protected abstract RequestCallBack getRequestCallBack(int requestTag);
}
