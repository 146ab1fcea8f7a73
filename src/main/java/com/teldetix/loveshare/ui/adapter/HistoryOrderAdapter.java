/*
 * Adapter for past orders that picks a row layout from each order's status. Canceled orders use
 * HistoryOrderCancelViewHodler with item_history_order_cancel, and Completed orders use
 * HistoryOrderViewHodler with item_history_order. getItemViewType maps status to a type code,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts it back using the same
 * codes, so these three must stay in step. Any other status gives type 0, which onCreateViewHolder
 * rejects with a RuntimeException.
 */
package com.teldetix.loveshare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.ui.view.viewholder.HistoryOrderCancelViewHodler;
import com.teldetix.loveshare.ui.view.viewholder.HistoryOrderViewHodler;
import com.velmerix.slmall.userapp.android.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HistoryOrderAdapter<ViewHodler> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderInfo> mDatas = new ArrayList<>();
    private LayoutInflater mLayoutInflater = null;
    /**
     * View type codes. Type 0 is left out because getItemViewType returns it for unmapped
     * statuses.
     */
    private final int TYPE_CANCEL = 1;
    private final int TYPE_COMPLETE = 2;
    private final String TAG = "orderInfo";

    public HistoryOrderAdapter(List<OrderInfo> datas) {
        mDatas = datas;
        // Ids come from getItemId, which returns the position.
        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TYPE_CANCEL :
                return new HistoryOrderCancelViewHodler(mLayoutInflater.inflate(R.layout.item_history_order_cancel, parent, false));
            case TYPE_COMPLETE :
                return new HistoryOrderViewHodler(mLayoutInflater.inflate
                        (R.layout.item_history_order, parent, false));
            default :
                // Reached for type 0, that is, an order whose status is neither Canceled nor
                // Completed.
                throw new RuntimeException("unsupported vietype:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The log line calls getStatus().getName(), so a null status throws here before the row is
        // bound.
        LogUtils.d(TAG, String.format("position:%1$s, viewtype:%2$s, orderStatus: %3$s", position,
                getItemViewType(position), mDatas.get(position).getStatus().getName()));
        // The cast matches the holder created for this type, because RecyclerView only hands back
        // holders whose view type matches the one reported for the position.
        switch (getItemViewType( position)) {
            case TYPE_CANCEL :
                ((HistoryOrderCancelViewHodler) holder).updateView(mDatas.get(position));
                break;
            case TYPE_COMPLETE :
                ((HistoryOrderViewHodler) holder).updateView(mDatas.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the position, so a row keeps the same id only while items are not
        // inserted, removed or moved.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        OrderInfo orderInfo = mDatas.get(position);
        // A switch on an enum throws NullPointerException when getStatus() returns null.
        switch (orderInfo.getStatus()) {
            case Canceled:
                return TYPE_CANCEL;
            case Completed:
                return TYPE_COMPLETE;
        }
        return 0;
    }

}
