/*
 * Lists one nearby parking lot and starts navigation to it. The constructor binds the annotated
 * views and attaches the holder to btnNavCar. updateView stores the parking record and fills its
 * name, address, distance and free spaces. onClick passes the stored record's map position and
 * name to the hosting NearbyParkingActivity.
 */
package com.teldetix.loveshare.ui.view.viewholder;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.ui.activitys.NearbyParkingActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.item_nearby_parking)
public class NearbyParkingViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.tvParkingName)
    AppCompatTextView tvParkingName;
    @ViewInject(R.id.tvParkingAddress)
    AppCompatTextView tvParkingAddress;
    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;
    @ViewInject(R.id.tvParkTimeNumber)
    AppCompatTextView tvParkTimeNumber;
    @ViewInject(R.id.btnNavCar)
    AppCompatButton btnNavCar;//开启导航之行
    /**
     * Last bound lot; onClick does nothing while it is null.
     */
    ParkingInfo mParkingInfo = null;

    public NearbyParkingViewHodler(View view) {
        super(view);
        x.view().inject(this, view);
        btnNavCar.setOnClickListener(this);
    }

    public void updateView(ParkingInfo info, LatLng currentPonit) {
        // A null record returns early, leaving the previous lot bound and shown.
        if (info == null) {
            return;
        }

        mParkingInfo = info;
        // Empty or null names and addresses fall back to "无名" (nameless) through
        // getFriendlyString.
        tvParkingName.setText(getFriendlyString(mParkingInfo.Name));
        tvParkingAddress.setText(getFriendlyString(mParkingInfo.Address));

        // The distance text is produced by DistanceUtils from the parking record.
        tvDistance.setText(DistanceUtils.getParkingInfoDistanceString(mParkingInfo));
        // The free-space count from getLeftParking is placed into the "剩余停车位：…个" template.
        tvParkTimeNumber.setText(String.format("剩余停车位：%1$s个", mParkingInfo.getLeftParking()));
    }

    private String getFriendlyString(String str) {
        return TextUtils.isEmpty(str) ?  "无名" : str;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the row's context to be a NearbyParkingActivity. Any other context
        // throws a ClassCastException before the null checks run.
        NearbyParkingActivity parent = (NearbyParkingActivity) v.getContext();
        if(parent!=null){
            if(mParkingInfo!=null) {
                parent.nar2Parking(mParkingInfo.getMapLatLng(),mParkingInfo.Name);
            }
        }

    }
}
