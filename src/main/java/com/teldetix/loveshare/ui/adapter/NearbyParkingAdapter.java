/*
 * RecyclerView adapter that lists ParkingInfo entries in NearbyParkingViewHodler rows, binding
 * each row together with the adapter's current LatLng. setLatLng changes the point used only for
 * rows bound afterwards; rows already on screen keep the old value until they are rebound. Every
 * row reports view type 0, and item ids are positions.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.ui.view.viewholder.NearbyParkingViewHodler;
import com.velmerix.slmall.userapp.android.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NearbyParkingAdapter<ViewHodler> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ParkingInfo> mDatas = new ArrayList<>();
    private LayoutInflater mLayoutInflater = null;
    private final int TYPE_CANCEL = 1;
    private final int TYPE_COMPLETE = 2;
    private final String TAG = "orderInfo";

    /**
     * Read at bind time through getLatLng, so a new value shows only after rows are rebound, for
     * example after notifyDataSetChanged.
     */
    private LatLng latLng;

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public NearbyParkingAdapter(List<ParkingInfo> datas, LatLng latLng) {
        mDatas = datas;
        this.latLng = latLng;
        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new NearbyParkingViewHodler(mLayoutInflater.inflate(R.layout.item_nearby_parking, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NearbyParkingViewHodler) holder).updateView(mDatas.get(position), getLatLng());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it matches a row only while the list is not reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets RecyclerView reuse any holder for any row.
        return 0;
    }

}
