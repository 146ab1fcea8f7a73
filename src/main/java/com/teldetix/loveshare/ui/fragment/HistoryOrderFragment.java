/*
 * Pages through past orders in a pull-to-refresh list built on RecyclerViewPTRFragemnt. loadPage
 * sends OrderLogic.getHistoryOrder a request tagged with MSG_TYPE_HISTORYORDER. OnOrderInfoListMsg
 * then merges each tagged reply into mDatas, the same list the wrapped HistoryOrderAdapter reads,
 * and notifies the adapter. mDatas is saved into the instance state bundle and restored when the
 * view is created, and every resume triggers autoRefresh(true).
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.ui.adapter.HistoryOrderAdapter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class HistoryOrderFragment extends RecyclerViewPTRFragemnt {

    /**
     * Tag carried by this fragment's requests; replies with another msgType are ignored, so other
     * screens posting OrderInfoListMsg do not change this list.
     */
    final int MSG_TYPE_HISTORYORDER =  20171128;
    private String KEY_ORDER_LIST = "KEY_ORDER_LIST";
    final ArrayList<OrderInfo> mDatas = new ArrayList<>();

    private RecyclerAdapterWithHF historyOrderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        List<OrderInfo> history = null;

        if (savedInstanceState != null) {
            // Restores the orders that onSaveInstanceState stored under KEY_ORDER_LIST; a null
            // bundle or a missing key leaves mDatas as it is.
            history = savedInstanceState.getParcelableArrayList(KEY_ORDER_LIST);
        }
        if (history != null) {
            mDatas.addAll(history);
        }
        return view;
    }

    @Override
    public int getSize() {

        return mDatas.size();
    }

    @Override
    protected RecyclerAdapterWithHF getAdapter() {

        // The wrapped adapter is handed mDatas itself, so new data reaches the screen only by
        // clearing and refilling that list and then calling notifyDataSetChanged.
        historyOrderAdapter = new RecyclerAdapterWithHF(new HistoryOrderAdapter(mDatas)) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder vh, int position) {
                super.onItemClick(vh, position);
            }
        };

        return historyOrderAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_ORDER_LIST, mDatas);
    }

    @Override
    public void onResume() {
        super.onResume();
        autoRefresh(true);
    }

    @Override
    public void loadPage(int page) {
        OrderLogic.getHistoryOrder(MSG_TYPE_HISTORYORDER, page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOrderInfoListMsg(OrderInfoListMsg msg) {
        if (msg != null && msg.msgType == MSG_TYPE_HISTORYORDER) {
            refreshComplete();

            // Merge rule: a first page comes before the shown entries not equal to any received
            // one, a later page after them. For example, old [A,B,C] and first page [B,D] give
            // [B,D,A,C]; as page two they give [A,C,B,D]. Matching uses OrderInfo.equals.
            ArrayList<OrderInfo> oldDatas = new ArrayList<>(mDatas);
            boolean isSuccess = msg.isSuccess;
            if (isSuccess) {
                List<OrderInfo> list = msg.mDatas;
                if (list != null && list.size() > 0) {
                    setLoadMoreEnable(true);


                    // For each received order, the first equal entry is removed from the copy, so
                    // an order already shown ends up only at its received position.
                    Flowable.fromIterable(list).subscribe(new Consumer<OrderInfo>() {
                        @Override
                        public void accept(OrderInfo orderInfo) throws Exception {
                            oldDatas.remove(orderInfo);
                        }
                    });


                    ArrayList<OrderInfo> newDatas = new ArrayList<>(isReloadData() ? list : oldDatas);
                    newDatas.addAll(isReloadData() ? oldDatas : list);

                    mDatas.clear();
                    mDatas.addAll(newDatas);

                    // Every order in the merged list, old and new, is passed to
                    // OrderInfoStateCache.loadReturnCarAddress.
                    Flowable.fromIterable(newDatas).subscribe(new Consumer<OrderInfo>() {
                        @Override
                        public void accept(OrderInfo orderInfo) throws Exception {
                            OrderInfoStateCache.loadReturnCarAddress(orderInfo);
                        }
                    });

                    historyOrderAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty page means the end was reached: further loading is turned
                    // off and no-more-data is shown, while the shown list stays unchanged.
                    setLoadMoreEnable(false);
                    setNoMoreData();
                }
            } else {
                // On failure the list is left as it is, and loading more stays enabled so the user
                // can retry.
                setLoadMoreEnable(true);
            }

            loadMoreComplete(true);
        }
    }
}
