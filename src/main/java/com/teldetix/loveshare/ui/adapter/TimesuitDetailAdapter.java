/*
 * Shows a list of time package detail records in one row layout. Each row is bound by handing its
 * record to TimesuitDetailViewHodler.update. A null list counts as empty.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.TimeSuitDetailInfo;
import com.teldetix.loveshare.ui.view.viewholder.TimesuitDetailViewHodler;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

@Deprecated
public class TimesuitDetailAdapter<ViewHolder> extends RecyclerView.Adapter<TimesuitDetailViewHodler> {
    List<TimeSuitDetailInfo> mDatas = null;
    LayoutInflater mLayoutInflater;

    public TimesuitDetailAdapter(List<TimeSuitDetailInfo> datas) {
        this.mDatas = datas;
    }

    @Override
    public TimesuitDetailViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // row.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        return new TimesuitDetailViewHodler(mLayoutInflater.inflate(R.layout.item_timesuit_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(TimesuitDetailViewHodler holder, int position) {
        holder.update(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list, so onBindViewHolder is never asked for a row.
        return mDatas == null ? 0 : mDatas.size();
    }
}
