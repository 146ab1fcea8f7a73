/*
 * RecyclerView adapter that lists balance transaction records, each bound through
 * BalanceTradeViewHolder on the item_order_trade_detail layout. The list given to the constructor
 * is kept and changed in place by clear and appendData, so the caller's list sees these edits too.
 * appendData merges a new page into it and sorts the whole list again by creation date, newest
 * first.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.BalanceRecordInfo;
import com.teldetix.loveshare.ui.view.viewholder.BalanceTradeViewHolder;
import com.velmerix.slmall.userapp.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * @description 余额交易
 */
@Deprecated
public class BalanceTradeAdapter<ViewHolder> extends RecyclerView.Adapter<BalanceTradeViewHolder> {

    /**
     * Same list instance the constructor receives. It must not be null, because getItemCount and
     * clear call it directly.
     */
    private List<BalanceRecordInfo> mDatas = null;
    private LayoutInflater mLayoutInflater;

    public BalanceTradeAdapter(ArrayList<BalanceRecordInfo> datas) {
        mDatas = datas;
    }

    @Override
    public BalanceTradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built once from the first parent's context and then reused for every
        // row.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new BalanceTradeViewHolder(mLayoutInflater.inflate
                (R.layout.item_order_trade_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(BalanceTradeViewHolder holder, int position) {
        holder.updateView(mDatas.get(position));
    }

    public void clear() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored. This method does not notify the view, so the caller must
     * refresh it after appending.
     */
    public void appendData(List<BalanceRecordInfo> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            Collections.sort(mDatas, new Comparator<BalanceRecordInfo>() {
                @Override
                public int compare(BalanceRecordInfo lhs, BalanceRecordInfo rhs) {
                    // Comparing rhs with lhs puts the newest first. For lhs=100 and rhs=200,
                    // the result is > 0, so 100 sorts after 200.
                    return Long.compare(rhs.getCreateDate(), lhs.getCreateDate());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

}
