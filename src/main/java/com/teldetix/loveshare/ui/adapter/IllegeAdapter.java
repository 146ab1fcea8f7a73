/*
 * RecyclerView adapter that shows IllegeInfo rows through IllegeViewHolder on item_illege, reading
 * the caller's list directly.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.IllegeInfo;
import com.teldetix.loveshare.ui.view.viewholder.IllegeViewHolder;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

/**
 *
 * @description 违章
 */
@Deprecated
public class IllegeAdapter<ViewHolder> extends RecyclerView.Adapter<IllegeViewHolder> {

    private List<IllegeInfo> datas = null;
    private LayoutInflater layoutInflater;

    public IllegeAdapter(List<IllegeInfo> datas) {
        this.datas = datas;
    }

    @Override
    public IllegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        return new IllegeViewHolder(layoutInflater.inflate(R.layout.item_illege, parent, false));
    }

    @Override
    public void onBindViewHolder(IllegeViewHolder holder, int position) {
        holder.updateView(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn and onBindViewHolder is never called.
        return datas == null ? 0 : datas.size();
    }

}
