/*
 * RecyclerView adapter that shows DepositRefoundInfo rows through DepositRefoundViewHolder. When
 * it is built, it sorts the given list in place into the reverse of the elements' natural order.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;
import com.teldetix.loveshare.ui.view.viewholder.DepositRefoundViewHolder;
import com.velmerix.slmall.userapp.android.R;

import java.util.Collections;
import java.util.List;

/**
 *
 * @description:押金明细Adapter
 */
@Deprecated
public class DepositRefoundAdapter extends RecyclerView.Adapter<DepositRefoundViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<DepositRefoundInfo> mDatas;

    public DepositRefoundAdapter(@NonNull List<DepositRefoundInfo> datas) {
        mDatas = datas;
        if (mDatas != null) {
            // The sort uses DepositRefoundInfo's own compareTo, and the reverse turns ascending
            // order into descending order. For example, natural order A, B, C becomes C, B, A. The
            // caller's list itself is reordered, and items added later are not sorted again.
            Collections.sort(mDatas);
            Collections.reverse(mDatas);
        }
    }

    @Override
    public DepositRefoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View v = mLayoutInflater.inflate(R.layout.item_deposit_refound, parent, false);
        return new DepositRefoundViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DepositRefoundViewHolder holder, int position) {
        holder.updatView(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return mDatas == null ? 0 : mDatas.size();
    }

}
