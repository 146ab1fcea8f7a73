/*
 * Bottom control bar for a map screen, inflated and wired through xUtils injection. Its buttons
 * are locate, refresh, customer service and unlock. Locate and refresh are passed to the target
 * fragment, which must be a BaiduMapFragment or unset. Customer service opens CServiceActivity.
 * Unlock asks BusinessLogic.orderCar, using the host activity, whether to continue, and only then
 * opens the scanner.
 */
package com.teldetix.loveshare.ui.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.teldetix.loveshare.ui.activitys.CServiceActivity;
import com.teldetix.loveshare.ui.fragment.BaiduMapFragment;
import com.teldetix.loveshare.ui.fragment.BaseFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.scan.ScanActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_motocar_operate)
public class MotocarOperateFragment extends BaseFragment {

    @ViewInject(R.id.btnLocate)
    AppCompatImageView btnLocate;

    @ViewInject(R.id.btnRefresh)
    AppCompatImageView btnRefresh;

    @ViewInject(R.id.btnCservice)
    AppCompatImageView btnCservice;

    @ViewInject(R.id.btnUnlock)
    AppCompatButton btnUnlock;

    public MotocarOperateFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // x.view().inject inflates the layout named by @ContentView and fills the @ViewInject
        // fields, so those fields stay null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * During injection xUtils binds this private method as the click handler for the four listed
     * ids.
     */
    @Event({R.id.btnLocate, R.id.btnRefresh, R.id.btnCservice, R.id.btnUnlock})
    private void onClick(View view) {
        // The cast runs before the switch, so every click needs the target fragment to be unset or
        // a BaiduMapFragment, even clicks that never use it.
        BaiduMapFragment mapFragment = (BaiduMapFragment) getTargetFragment();
        switch (view.getId()) {
            case R.id.btnLocate:
                // With no target fragment set, locate and refresh do nothing.
                if (null != mapFragment){
                    mapFragment.refreshMylocation();
                }
                break;
            case R.id.btnRefresh:
                if (null != mapFragment){
                    mapFragment.refreshCarpartion();
                }
                break;
            case R.id.btnCservice:
                startActivity(new Intent(getContext(), CServiceActivity.class));
                break;
            case R.id.btnUnlock:
                // The host activity must be a BaseActivity for this cast. The scanner opens only
                // when orderCar returns true.
                if (BusinessLogic.orderCar((BaseActivity) getActivity())) {
                    startActivity(new Intent(getContext(), ScanActivity.class));

                }
                break;
            default:
                break;
        }

    }
}
