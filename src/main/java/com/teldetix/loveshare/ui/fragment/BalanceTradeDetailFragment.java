/*
 * Builds one newest-first list that merges balance-change records with payments for completed
 * orders, two sources that page in step. loadPage asks both sources for the same page, and their
 * results are handled here as EventBus messages on the main thread. Each handler drops entries it
 * has already seen, orders by Index and balance records by CreateDate, then passes the rest to
 * update. update appends, re-sorts and redraws the list. Two flags, one per source, keep load-more
 * enabled while either source's latest page still brought entries.
 */
package com.teldetix.loveshare.ui.fragment;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.eventbusmsg.BalanceRecordMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.http.model.response.BalanceRecordInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.adapter.BalanceTradeAdapter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class BalanceTradeDetailFragment extends RecyclerViewPTRFragemnt {
    private BalanceTradeAdapter adapter;
    /**
     * Tag passed with the order request and checked in onOrderInfoListMsg, so order lists carrying
     * another msgType are ignored here.
     */
    final int MSG_BALANCE = 1101;
    final ArrayList<BalanceRecordInfo> mDatas = new ArrayList<>();

    /**
     * Both flags start true so load-more is enabled before any page arrives; each is overwritten
     * only by its own handler.
     */
    boolean isMoreBalanceDetail = true;
    boolean isMoreBalanceFare = true;
    // 保存订单信息的Map，按 Index 保证数据的唯一性
    HashMap<String, OrderInfo> orderInfosHashMap = new HashMap<>();
    // 余额变动记录，按 CreateDate 去重
    HashMap<String, BalanceRecordInfo> balanceRecordHashMap = new HashMap<>();

    public BalanceTradeDetailFragment() {
        // Required empty public constructor
    }

    @Override
    protected RecyclerAdapterWithHF getAdapter() {
        // The adapter holds mDatas itself, so update changes mDatas in place and then calls
        // notifyDataSetChanged.
        adapter = new BalanceTradeAdapter<>(mDatas);
        return new RecyclerAdapterWithHF(adapter);
    }

    @Override
    protected void loadPage(int currentPage) {
        // Both calls use the same page number; their replies are handled separately, so update may
        // run twice per page, in either order.
        RechargeRecordLogic.getBalanceChangeInfo(currentPage);
        OrderLogic.getCompleteOrderList(MSG_BALANCE, currentPage);
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfoListMsg(OrderInfoListMsg msg) {
        if (msg == null) return;

        if (msg.msgType == MSG_BALANCE && msg.isSuccess) {
            final ArrayList<OrderInfo> orderInfos = new ArrayList<>();
            if (msg.isSuccess && msg.mDatas != null) orderInfos.addAll(msg.mDatas);

            final ArrayList<BalanceRecordInfo> resultData = new ArrayList<>();
            Flowable.fromIterable(orderInfos).filter(new Predicate<OrderInfo>() {
                @Override
                public boolean test(OrderInfo orderInfo) throws Exception {
                    // The check comes before put, so a repeated Index refreshes the stored order
                    // but yields no new row; e.g. order "A" on page 1 and again on page 2 appears
                    // once.
                    boolean hasKey = orderInfosHashMap.containsKey(orderInfo.Index);
                    orderInfosHashMap.put(orderInfo.Index, orderInfo);
                    return !hasKey;
                }
            }).map(new Function<OrderInfo, BalanceRecordInfo>() {
                @Override
                public BalanceRecordInfo apply(OrderInfo orderInfo) throws Exception {
                    // Orders become outgoing rows: Cost as the change, a fixed comment, and
                    // inOrOut false, while balance records are marked true.
                    BalanceRecordInfo balanceRecordInfo = new BalanceRecordInfo();
                    balanceRecordInfo.Change = orderInfo.Cost;
                    balanceRecordInfo.Comment = "支付用车费用";
                    balanceRecordInfo.CreateDate = orderInfo.CreateDate;
                    balanceRecordInfo.inOrOut = false;
                    return balanceRecordInfo;
                }
            }).subscribe(new Consumer<BalanceRecordInfo>() {
                @Override
                public void accept(BalanceRecordInfo balanceRecordInfo) throws Exception {
                    resultData.add(balanceRecordInfo);
                }
            });

            // Counted before duplicates are filtered, so a page made only of already-seen orders
            // still keeps paging on.
            isMoreBalanceFare = orderInfos.size() != 0;
            update(resultData);
        } else if (msg.msgType == MSG_BALANCE) {
            // A failed page still stops the refresh and load-more indicators.
            update(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceRecordMsg(BalanceRecordMsg msg) {
        if (msg.isSuccess) {
            final ArrayList<BalanceRecordInfo> balanceRecordInfos = new ArrayList<>();
            final ArrayList<BalanceRecordInfo> deletes = new ArrayList<>();
            if (msg.isSuccess && msg.mDatas != null) balanceRecordInfos.addAll(msg.mDatas);

            for (BalanceRecordInfo item : balanceRecordInfos) {
                item.inOrOut = true;
                // Keyed by CreateDate, so two records with the same timestamp count as one even
                // within a single page; the later one is stored in the map and removed from the
                // list.
                boolean hasKey = balanceRecordHashMap.containsKey(item.CreateDate);
                if (hasKey) {
                    deletes.add(item);
                }
                balanceRecordHashMap.put(item.CreateDate, item);
            }

            balanceRecordInfos.removeAll(deletes);

            // Counted after duplicates are removed, and set before update(), so the update() call
            // below sees whether this page brought anything.
            isMoreBalanceDetail = balanceRecordInfos.size() == 0 ? false : true;
            update(balanceRecordInfos);
        } else {
            update(null);
        }
    }

    private void update(List<BalanceRecordInfo> resultData) {
        // Called first so the refresh and load-more indicators stop even when the page brings
        // nothing new.
        refreshComplete();
        if (resultData != null && resultData.size() > 0) {
            // The HashSet drops repeats within this batch only, as judged by BalanceRecordInfo's
            // equals and hashCode; entries already in mDatas are not checked, and the lost order
            // is restored by the sort.
            mDatas.addAll(new HashSet<BalanceRecordInfo>(resultData));
            // Re-sorting the whole list interleaves both sources by time; e.g. balance rows at 300
            // and 100 plus an order at 200 give 300, 200, 100.
            Collections.sort(mDatas, new Comparator<BalanceRecordInfo>() {
                @Override
                public int compare(BalanceRecordInfo o1, BalanceRecordInfo o2) {
                    // 从大到小排列
                    return Long.compare(o2.getCreateDate(), o1.getCreateDate());
                }
            });

            adapter.notifyDataSetChanged();
        }

        if (isMoreBalanceDetail || isMoreBalanceFare) {
            setLoadMoreEnable(true);
            loadMoreComplete(true);
        } else {
            // Reached only when both sources' latest pages were empty.
            setNoMoreData();
            setLoadMoreEnable(false);
        }
    }


}
