/*
 * RecyclerView adapter that shows CarBrokenCastInfo entries, each bound to a
 * CarBrokenCastViewHodler inflated from item_carbrokencast, reading the caller's list directly.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;
import com.teldetix.loveshare.ui.view.viewholder.CarBrokenCastViewHodler;
import com.velmerix.slmall.userapp.android.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CarBrokenCastAdapter<ViewHodler> extends RecyclerView.Adapter<CarBrokenCastViewHodler> {
    /**
     * The empty list here is replaced by the constructor's argument. After that the caller's list
     * is read directly, and it must not be null because getItemCount calls size() on it.
     */
    private List<CarBrokenCastInfo> mDatas = new ArrayList<>();
    private LayoutInflater mLayoutInflater = null;

    public CarBrokenCastAdapter(List<CarBrokenCastInfo> datas) {
        mDatas = datas;
    }

    @Override
    public CarBrokenCastViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new CarBrokenCastViewHodler(mLayoutInflater.inflate
                (R.layout.item_carbrokencast, parent, false));
    }

    @Override
    public void onBindViewHolder(CarBrokenCastViewHodler hodler, int position) {
        hodler.updateView(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
