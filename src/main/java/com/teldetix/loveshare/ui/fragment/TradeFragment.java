/*
 * Lists the user's transaction history page by page, merging each new page into the shown list and
 * grouping entries under title rows. loadPage asks RechargeRecordLogic for a page using the
 * current date and tranType, and the page is shown when a GetTransactionDetailsMsg reaches the
 * subscriber on the main thread, where entries are merged, deduplicated, sorted and given to the
 * adapter. filter replaces the date and type, empties the list and starts a refresh. mDatas is the
 * list given to TradeAdapter and is saved to and restored from the instance state bundle.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.eventbusmsg.GetTransactionDetailsMsg;
import com.teldetix.loveshare.common.http.model.response.TransactionDetail;
import com.teldetix.loveshare.config.TransactionType;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.adapter.TradeAdapter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易明细
 */
@Deprecated
public class TradeFragment extends RecyclerViewPTRFragemnt

        implements TradeFilterFragment.TradeFilter {

    private RecyclerAdapterWithHF tradeOrderAdapter;

    final int MSG_TYPE_HISTORYORDER = 20171128;
    final ArrayList<TransactionDetail> mDatas = new ArrayList<>();
    private Date date = null;

    public TradeFragment() {

    }

    private String KEY_ORDER_LIST = "KEY_ORDER_LIST";

    TransactionType tranType = TransactionType.ALL;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 得到数据
        ArrayList<TransactionDetail> savedDatas = null;
        if (savedInstanceState != null) {
            // Restores entries saved by onSaveInstanceState, so a recreated fragment shows the
            // earlier list before any new load.
            savedDatas = savedInstanceState.getParcelableArrayList(KEY_ORDER_LIST);
        }
        if (savedDatas != null) {
            mDatas.addAll(savedDatas);
        }
        return view;
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    protected RecyclerAdapterWithHF getAdapter() {
        // Keeps the wrapping adapter in tradeOrderAdapter so that later data changes can be
        // announced through it.
        return tradeOrderAdapter = new RecyclerAdapterWithHF(new TradeAdapter(mDatas)) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(viewHolder, position);
            }
        };

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_ORDER_LIST, mDatas);
    }

    @Override
    public void loadPage(int page) {
        // ALL sends no type, so the request is not narrowed by type; any other value sends its
        // numeric type as a string.
        switch (tranType) {
            case ALL:
                RechargeRecordLogic.getTransactionDetails(page, date, null);
                break;
            default:
                RechargeRecordLogic.getTransactionDetails(page, date, String.valueOf(tranType.getType()));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetTransactionDetailsMsg(GetTransactionDetailsMsg msg) {
        // Ends the refresh indicator whether or not the request succeeded.
        refreshComplete();
        if (msg.isSuccess) {
            List<TransactionDetail> datas = msg.mDatas;

            // 是否有更多的数据可以加载
            if (datas != null && datas.size() > 0) {
                // 历史记录去重
                TreeSet<TransactionDetail> treeSet = new TreeSet<TransactionDetail>(mDatas);
                // Old and new entries merge in a TreeSet, so entries that compare equal under
                // TransactionDetail's ordering collapse into one.
                treeSet.addAll(datas);

                // Rebuilds the list from entries whose iType is 1, each paired with a title entry
                // made from its creation date; the HashSet keeps one copy of equal titles, and
                // entries with any other iType, old or new, are left out.
                final HashSet<TransactionDetail> resultDatas = new HashSet<>();

                // 增加标题
                Flowable.fromIterable(treeSet).filter(new Predicate<TransactionDetail>() {
                    @Override
                    public boolean test(TransactionDetail t) throws Exception {
                        return t.iType == 1;
                    }
                }).subscribe(new Consumer<TransactionDetail>() {
                    @Override
                    public void accept(TransactionDetail t) throws Exception {
                        resultDatas.add(t);

                        // 增加标题缓存
                        resultDatas.add(TransactionDetail.getTitleTransactionCache(t.getCreateDate()));

                    }
                });

                mDatas.clear();
                TreeSet<TransactionDetail> paymentDetailSet = new TreeSet<>(resultDatas);
                ArrayList<TransactionDetail> sortedDatas = new ArrayList<>(paymentDetailSet);
                // 往新的日期开始展示
                Collections.reverse(sortedDatas);
                mDatas.addAll(sortedDatas);
                tradeOrderAdapter.notifyDataSetChanged();
                // A non-empty page keeps load-more enabled; an empty page turns it off and marks
                // the end of the data.
                setLoadMoreEnable(true);
            } else {
                setLoadMoreEnable(false);
                setNoMoreData();
            }
        } else {
            showToast(msg.msg);
        }
        // Runs after success and failure alike, so the load-more footer leaves its loading state
        // in every case.
        loadMoreComplete(true);
    }

    @Override
    public void filter(Date date, TransactionType transactionType) {

        tranType = transactionType;
        this.date = date;

        // Clearing first keeps entries loaded under the previous filter out of the next merge.
        mDatas.clear();
        tradeOrderAdapter.notifyDataSetChanged();
        autoRefresh(true);
    }
}
