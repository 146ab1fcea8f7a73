/*
 * Lists deposit refund records with pull-to-refresh. Resuming the screen or pulling down calls
 * DepositLogic.getDepositRefunds(), and the DepositRefoundMsg that comes back on the main thread
 * does one of two things: it installs a new adapter over the records, or it hides the list behind
 * the empty-state text.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.eventbusmsg.DepositRefoundMsg;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.logic.DepositLogic;
import com.teldetix.loveshare.ui.adapter.DepositRefoundAdapter;
import com.teldetix.loveshare.ui.view.SpaceItemDecoration;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_deposit_detail_refound_list)
public class Deposit_detail_refound_ListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = "isDepositFinish";

    @ViewInject(R.id.srRefresh2)
    SwipeRefreshLayout srRefresh2;
    @ViewInject(R.id.recycleView2)
    RecyclerView recycleView2;
    @ViewInject(R.id.emptyView2)
    AppCompatTextView emptyView2;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_detail_refound_list, null);
        x.view().inject(this, view);

        recycleView2.addItemDecoration(new SpaceItemDecoration(8));
        // Unlike the charge list, reverse layout is off here, so records appear top to bottom in
        // adapter order.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycleView2.setLayoutManager(linearLayoutManager);

        srRefresh2.setOnRefreshListener(this);
        // Starting from a null message shows the empty text and clears any spinner before the
        // first request is answered.
        onDepositRefoundResult(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDepositRefound();
    }

    private void loadDepositRefound() {
        // No page number is passed, and the handler builds a new adapter from each reply, so every
        // load replaces the whole list rather than adding to it.
        DepositLogic.getDepositRefunds();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositRefoundResult(DepositRefoundMsg msg) {
        LogUtils.d(TAG, "获取押金退还列表:" + msg);
        // The spinner is stopped for every delivered reply, including null or empty ones, so a
        // pull never keeps spinning once a message arrives.
        srRefresh2.setRefreshing(false);
        if (msg != null && msg.datas != null && msg.datas.size() > 0) {
            DepositRefoundAdapter adapter = new DepositRefoundAdapter(msg.datas);
            recycleView2.setAdapter(adapter);
            recycleView2.setVisibility(View.VISIBLE);
            emptyView2.setVisibility(View.GONE);
        } else {
            recycleView2.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        loadDepositRefound();
    }
}
