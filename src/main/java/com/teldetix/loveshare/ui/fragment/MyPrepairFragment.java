/*
 * Lists the user's repair reports in a pull-to-refresh RecyclerView. It requests pages through
 * CarBrokenCastLogic and receives the results as CarBrokenCastInfoListMsg events. mDatas is the
 * single list shared with the adapter; it is saved in onSaveInstanceState and restored in
 * onCreateView. Each resume triggers an auto refresh. Each page result is merged into the existing
 * items through a set, cached in CarbrokenLruCache, and the list is then rebuilt newest first.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.cache.CarbrokenLruCache;
import com.teldetix.loveshare.common.eventbusmsg.CarBrokenCastInfoListMsg;
import com.teldetix.loveshare.common.http.model.response.CarBrokenCastInfo;
import com.teldetix.loveshare.logic.CarBrokenCastLogic;
import com.teldetix.loveshare.ui.adapter.CarBrokenCastAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的维修Fragment
 *
 */
@Deprecated
public class MyPrepairFragment extends RecyclerViewPTRFragemnt {

    /**
     * Tags requests from this fragment; the handler ignores list messages that carry any other
     * type.
     */
    final int MSG_TYPE_CARBROKENCAST = 20171128;

    /**
     * The adapter wraps this exact instance, so the contents are replaced in place and the
     * reference never changes.
     */
    final ArrayList<CarBrokenCastInfo> mDatas = new ArrayList<>();
    HashMap<String, CarBrokenCastInfo> mDataCache = new HashMap<>();
    private RecyclerAdapterWithHF carBrokenCastAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Restores the items saved under KEY_ORDER_LIST. On first creation, savedInstanceState is
        // null and the list starts empty.
        ArrayList<CarBrokenCastInfo> savedDatas = savedInstanceState != null ? savedInstanceState.<CarBrokenCastInfo>getParcelableArrayList(KEY_ORDER_LIST) : null;
        if (savedDatas != null)
            mDatas.addAll(savedDatas);
        return view;
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    protected RecyclerAdapterWithHF getAdapter() {
        // The inner adapter holds mDatas itself, so notifyDataSetChanged after in-place edits
        // shows the new rows.
        carBrokenCastAdapter = new RecyclerAdapterWithHF(new CarBrokenCastAdapter(mDatas)) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder vh, int viewType) {
                super.onItemClick(vh, viewType);
            }
        };
        return carBrokenCastAdapter;
    }

    //<editor-fold desc="<<<<<<<<<<<<<<原有List数据>>>>>>>>">
    private String KEY_ORDER_LIST = "KEY_ORDER_LIST";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_ORDER_LIST, mDatas);
    }
    //</editor-fold>

    @Override
    public void loadPage(int index) {
        // The page result comes back as a CarBrokenCastInfoListMsg tagged with
        // MSG_TYPE_CARBROKENCAST and is handled in OnOrderInfoListMsg.
        CarBrokenCastLogic.CarBrokenCastList(MSG_TYPE_CARBROKENCAST, index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first one.
        autoRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOrderInfoListMsg(CarBrokenCastInfoListMsg msg) {
        if (msg == null || msg.msgType != MSG_TYPE_CARBROKENCAST) {
            return;
        }
        refreshComplete();
        if (msg.isSuccess) {
            List<CarBrokenCastInfo> datas = msg.mDatas;
            // Merging starts from the current items. Removing before adding makes an incoming item
            // replace an equal existing one, because HashSet.add keeps the old element when it
            // meets a duplicate.
            HashSet<CarBrokenCastInfo> carinfoSet = new HashSet<>(mDatas);
            // A null or empty page ends paging, but the existing items are still rebuilt and
            // sorted below.
            if (datas == null || datas.size() <= 0) {
                setNoMoreData();
                setLoadMoreEnable(false);
            } else {
                for (CarBrokenCastInfo carinfo : datas) {
                    carinfoSet.remove(carinfo);
                    carinfoSet.add(carinfo);

                    CarbrokenLruCache.add(carinfo);
                }
                setLoadMoreEnable(true);
            }

            // Safe to clear here because carinfoSet already holds a copy of every item to keep.
            mDatas.clear();
            TreeSet<CarBrokenCastInfo> treeSet = new TreeSet<>(carinfoSet);

            ArrayList<CarBrokenCastInfo> list = new ArrayList<>(carinfoSet);
            // 按时间倒序
            Collections.sort(list, new Comparator<CarBrokenCastInfo>() {
                @Override
                public int compare(CarBrokenCastInfo lhs, CarBrokenCastInfo rhs) {
                    // Negating compareTo gives descending order, so a later Time sorts before an
                    // earlier one.
                    return lhs.Time.compareTo(rhs.Time) * -1;
                }
            });
            mDatas.addAll(list);
            carBrokenCastAdapter.notifyDataSetChanged();
        } else {
            showToast(msg.msg);
        }
        // Runs after both success and failure, so the load-more footer always stops spinning.
        loadMoreComplete(true);
    }

}
