/*
 * Shows the empty state of the trip screen with a single book button, and tapping that button
 * finishes the hosting activity. Views are inflated and bound by xUtils injection in onCreateView,
 * and the click handler is bound through the @Event annotation.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 独享车我的行程无预约中Fragment
 *
 */
@Deprecated
@ContentView(R.layout.fragment_myorder_none)
public class MyOrderNoneFragment extends BaseFragment {
    @ViewInject(R.id.btnBook)
    AppCompatButton btnBook;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        x.view().inject(this, view);
        return view;
    }

    /**
     * xUtils finds this private method through the annotation, so it is never called directly; the
     * id list must match the switch cases.
     */
    @Event(R.id.btnBook)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBook:
                getActivity().finish();
                break;
        }
    }
}
