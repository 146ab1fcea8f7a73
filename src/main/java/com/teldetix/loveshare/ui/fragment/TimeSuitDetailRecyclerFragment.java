/*
 * Lists time-package detail entries page by page in a pull-to-refresh list. loadPage sends the
 * request through RechargeRecordLogic, and onLoadData receives the reply on the main thread and
 * appends the entries whose CreateDate is new. mDatas backs the adapter and is saved and restored
 * with the instance state, while timeSuitDatas indexes it by CreateDate for the duplicate check.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.eventbusmsg.TimeSuitDetailMsg;
import com.teldetix.loveshare.common.http.model.response.TimeSuitDetailInfo;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.adapter.TimesuitDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间套餐详情
 */
@Deprecated
public class TimeSuitDetailRecyclerFragment extends RecyclerViewPTRFragemnt {
    final ArrayList<TimeSuitDetailInfo> mDatas = new ArrayList<>();
    private RecyclerAdapterWithHF timeSuitDetailAdapter;
    private String KEY_ORDER_LIST = "KEY_ORDER_LIST";

    /**
     * Keyed by CreateDate; a later entry with the same date replaces the value here but is not
     * added to mDatas.
     */
    HashMap<String, TimeSuitDetailInfo> timeSuitDatas = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Restores the entries saved in onSaveInstanceState, and marks them as already shown.
        ArrayList<TimeSuitDetailInfo> savedDatas = savedInstanceState != null ? savedInstanceState.getParcelableArrayList(KEY_ORDER_LIST) : null;
        if (savedDatas != null)
            mDatas.addAll(savedDatas);
        for (TimeSuitDetailInfo item : mDatas)
            timeSuitDatas.put(item.CreateDate, item);
        return view;
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    protected RecyclerAdapterWithHF getAdapter() {
        // Built over mDatas; onLoadData appends to that list and then notifies the adapter.
        timeSuitDetailAdapter = new RecyclerAdapterWithHF(new TimesuitDetailAdapter<>(mDatas));
        return timeSuitDetailAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_ORDER_LIST, mDatas);
    }

    @Override
    public void loadPage(int page) {
        RechargeRecordLogic.getRechargRecordInfoByUser(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadData(TimeSuitDetailMsg msg) {
        refreshComplete();
        if (msg.isSuccess) {
            ArrayList<TimeSuitDetailInfo> cache = new ArrayList<>();
            ArrayList<TimeSuitDetailInfo> removes = new ArrayList<>();
            if (msg.mDatas != null && msg.mDatas.size() > 0) cache.addAll(msg.mDatas);
            // An entry is dropped when its CreateDate was seen before, including earlier in the
            // same page, since the map is updated as the loop goes. Example: with "d1" known, a
            // page of d1, d2, d2 appends only the first d2.
            for (TimeSuitDetailInfo item : cache) {
                if (timeSuitDatas.containsKey(item.CreateDate))
                    removes.add(item);
                timeSuitDatas.put(item.CreateDate, item);
            }
            cache.removeAll(removes);

            mDatas.addAll(cache);

            adapter.notifyDataSetChanged();
            loadMoreComplete(true);
            // A page whose entries were all duplicates counts as empty and ends paging, the same
            // as a page with no entries.
            if (cache.size() > 0) {
                setLoadMoreEnable(true);
            } else {
                setNoMoreData();
                setLoadMoreEnable(false);
            }
        } else {
            // A failed page leaves the list as it was, and the footer can ask for it again.
            loadMoreComplete(true);
        }
    }


}
