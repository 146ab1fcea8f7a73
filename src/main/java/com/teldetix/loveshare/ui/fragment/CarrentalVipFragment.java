/*
 * Shows a deposit layout whose only action, the book button, brings the user back to
 * MotoShareActivity.
 */
package com.teldetix.loveshare.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_carrental_deposit_vip)
@Deprecated
public class CarrentalVipFragment extends BaseFragment{
    @ViewInject(R.id.btnBook)
    AppCompatButton btnBook;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this,inflater,container);
        x.view().inject(this, view);
        return x.view().inject(this, inflater, container);
    }
    @Event(value = {R.id.btnBook})
    private void onClick(final View v){
        switch (v.getId()){
            case R.id.btnBook:
                Intent intent = new Intent(getContext(), MotoShareActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                // MotoShareActivity in the task, so going back from it does not return to this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // Starts the activity from the fragment's context, with no extras.
                getContext().startActivity(intent);
                break;
        }
    }
}
