/*
 * Lists parking lots near a given location and starts navigation to a chosen lot. Callers open it
 * through pickParking, which puts a BDLocation into the Intent; onCreate reads it back and passes
 * it to NearbyParkingFragment, creating the fragment only when none was restored into
 * contentPanel. The location label is filled from DistanceUtils rather than from the passed
 * location. nar2Parking hands the chosen point and name to MotoShareActivity for navigation and
 * closes this screen.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.ui.fragment.NearbyParkingFragment;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 附近停车场
 */
@ContentView(R.layout.activity_nearby_parking)
@Deprecated
public class NearbyParkingActivity extends BaseActivity {

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.tvLocationText)
    AppCompatTextView tvLocationText;

    NearbyParkingFragment fragment = null;

    BDLocation location = null;
    /**
     * Extra key shared by pickParking, which writes the location, and onCreate, which reads it.
     */
    private static final String KEY_LOCATION = "bdlocation";

    public static void pickParking(@NonNull Context context, BDLocation pLocation) {
        Intent intent = new Intent(context, NearbyParkingActivity.class);
        intent.putExtra(KEY_LOCATION, pLocation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            x.view().inject(this);
            setupActionBar(toolbar, "附近停车场");
            location = getIntent().getParcelableExtra(KEY_LOCATION);
            // After recreation the restored fragment is reused, so newInstance with the Intent's
            // location runs only on first creation.
            fragment = (NearbyParkingFragment) getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel);
            tvLocationText.setText(String.format("当前位置：" + DistanceUtils.getMyLocationString()));
            if (fragment == null) {
                fragment = NearbyParkingFragment.newInstance(location);
                // commitNowAllowingStateLoss attaches the fragment synchronously, so it is in
                // place before onCreate returns.
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, fragment).commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }

    /**
     * 导航到停车场
     */
    public void nar2Parking(LatLng pLocation, String pName) {
        MotoShareActivity.nav(this, new NavInfo(pLocation, pName));
        finish();
    }
}
