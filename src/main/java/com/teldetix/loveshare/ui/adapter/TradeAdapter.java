/*
 * Shows a list of transactions that mixes two row kinds, title rows and content rows. Each
 * record's iType field picks its row kind. getItemViewType reads that field, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder casts to it by the same field. Stable ids are
 * switched on, with each row's id equal to its position.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.TransactionDetail;
import com.teldetix.loveshare.ui.view.viewholder.TransactionContentViewHodler;
import com.teldetix.loveshare.ui.view.viewholder.TranscationTitleViewHodler;
import com.velmerix.slmall.userapp.android.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TradeAdapter<ViewHodler> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TransactionDetail> mDatas = new ArrayList<>();
    private final String TAG = "orderInfo";
    private LayoutInflater mLayoutInflater = null;

    public TradeAdapter(List<TransactionDetail> datas) {
        super();
        // The list passed in replaces the initial empty one and must not be null, since
        // getItemCount calls size() on it.
        this.mDatas = datas;
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TransactionDetail.TYPE_TITLE:
                return new TranscationTitleViewHodler(mLayoutInflater.inflate(R.layout.item_trade_title, parent, false));
            case TransactionDetail.TYPE_CONTENT:
                return new TransactionContentViewHodler(mLayoutInflater.inflate(R.layout.item_trade_content, parent, false));
            default:
                // Any iType other than the two constants makes row creation throw, so every record
                // must carry one of them.
                throw new RuntimeException("unsupported vietype:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TransactionDetail.TYPE_TITLE:
                ((TranscationTitleViewHodler) holder).updateView(mDatas.get(position));
                break;
            case TransactionDetail.TYPE_CONTENT:
                ((TransactionContentViewHodler) holder).updateView(mDatas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so inserting an item shifts the ids of every row after it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).iType;
    }
}
