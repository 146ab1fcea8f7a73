/*
 * Shows the payment-failed screen inside its host activity; its one action, the book button,
 * closes that activity.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_pay_result_failed)
@Deprecated
public class PayFailedFragment extends BaseFragment {

    @ViewInject(R.id.btnBook)
    AppCompatButton btnBook;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View v= x.view().inject(this,inflater,container);
        x.view().inject(this,v);

        return v;
    }


    /**
     * Finishes the whole host activity rather than removing only this fragment.
     */
    @Event({R.id.btnBook})
    private void onClick(View view) {
        this.getActivity().finish();
    }
}
