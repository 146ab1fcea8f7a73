/*
 * Pages through IllegeInfo records in a pull-to-refresh list. loadPage asks
 * IllegeLogic.getEndorsements for a page, and OnEndorsementMsg merges each reply into mDatas,
 * which the wrapped IllegeAdapter reads, keeping the result sorted and without duplicates. mDatas
 * survives recreation through the instance state bundle, and each resume calls autoRefresh().
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.teldetix.loveshare.common.eventbusmsg.EndorsementMsg;
import com.teldetix.loveshare.common.http.model.response.IllegeInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.logic.IllegeLogic;
import com.teldetix.loveshare.ui.adapter.IllegeAdapter;
import com.teldetix.loveshare.ui.view.viewholder.IllegeViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class IllegeRecycleViewFragment extends RecyclerViewPTRFragemnt {
    final String TAG = "illege";
    private String KEY_ORDER_LIST = "KEY_ORDER_LIST";
    final ArrayList<IllegeInfo> mDatas = new ArrayList<>();
    final HashMap<String,IllegeInfo> mDataCache = new HashMap<>();
    private RecyclerAdapterWithHF illegeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        List<IllegeInfo> history = null;
        if (savedInstanceState != null) {
            history = savedInstanceState.getParcelableArrayList(KEY_ORDER_LIST);
        }

        if (history != null) {
            mDatas.addAll(history);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoRefresh();
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    protected RecyclerAdapterWithHF getAdapter() {
        // Item clicks are forwarded to the holder's own onClick; the cast requires every holder
        // the wrapped adapter creates to be an IllegeViewHolder, or a ClassCastException is
        // thrown.
        illegeAdapter = new RecyclerAdapterWithHF(new IllegeAdapter(mDatas)) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder vh, int position) {
                super.onItemClick(vh, position);
                IllegeViewHolder holder = (IllegeViewHolder)vh;
                holder.onClick(vh.itemView);
            }
        };

        return illegeAdapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_ORDER_LIST, mDatas);
    }

    @Override
    public void loadPage(int page) {
        LogUtils.i(TAG, String.format("加载第%1$s页违章数据。", page));
        IllegeLogic.getEndorsements(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEndorsementMsg(EndorsementMsg msg) {
        LogUtils.i(TAG, String.format("违章数据加载结束。"));
        // No message tag is checked, so any non-null EndorsementMsg ends the refresh and is merged
        // here.
        if (msg != null) {
            refreshComplete();
            boolean isSuccess = msg.isSuccess;
            if (isSuccess) {
                List<IllegeInfo> datas = msg.mDatas;
                if (datas != null && datas.size() > 0) {

                    // The HashSet union drops records already shown, matched by equals and
                    // hashCode. The TreeSet then sorts by IllegeInfo's natural ordering, which
                    // needs IllegeInfo to be Comparable, and it also drops entries that compare as
                    // equal. Position therefore comes from that ordering, not from the page
                    // number, so a later page can land above earlier rows.
                    HashSet hashSetOld = new HashSet(mDatas);
                    HashSet hashSetNew = new HashSet(datas);
                    hashSetNew.addAll(hashSetOld);
                    mDatas.clear();
                    mDatas.addAll(new TreeSet<IllegeInfo>(hashSetNew));

                    illegeAdapter.notifyDataSetChanged();
                    setLoadMoreEnable(true);
                } else {
                    // A null or empty page ends paging; the rows already shown are kept.
                    setNoMoreData();
                    setLoadMoreEnable(false);
                }

            } else {
                // On failure the message text is shown as a toast, and the current rows and
                // load-more state stay as they are.
                showToast(msg.msg);
            }
            loadMoreComplete(true);
        }
    }
}
