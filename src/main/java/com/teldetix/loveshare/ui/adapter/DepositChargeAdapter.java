/*
 * RecyclerView adapter that shows DepositChargeInfo rows from the caller's list, one
 * DepositChargeViewHolder per row on the item_deposit_charge layout.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.DepositChargeInfo;
import com.teldetix.loveshare.ui.view.viewholder.DepositChargeViewHolder;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

/**
 *
 * @description:押金充值Adapter
 */

@Deprecated
public class DepositChargeAdapter extends RecyclerView.Adapter<DepositChargeViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so changes the caller makes to the list appear once the view is notified.
     * A null list counts as empty in getItemCount.
     */
    private List<DepositChargeInfo> mDatas;

    public DepositChargeAdapter(@NonNull List<DepositChargeInfo> datas) {
        mDatas = datas;
    }

    @Override
    public DepositChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView attaches
        // the view itself.
        View v = mLayoutInflater.inflate(R.layout.item_deposit_charge, parent, false);
        return new DepositChargeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DepositChargeViewHolder holder, int position) {
        holder.updatView(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

}
