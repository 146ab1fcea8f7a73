/*
 * Shows a refreshable list of deposit charge records. Resuming the screen or pulling down calls
 * DepositLogic.getDeposits(0), and the reply arrives later as a DepositChargeMsg handled on the
 * main thread. The handler either fills the RecyclerView with a fresh adapter or hides it behind
 * the empty-state text, and in both cases it ends the refresh spinner.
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

import com.teldetix.loveshare.common.eventbusmsg.DepositChargeMsg;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.logic.DepositLogic;
import com.teldetix.loveshare.ui.adapter.DepositChargeAdapter;
import com.teldetix.loveshare.ui.view.SpaceItemDecoration;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.fragment_deposit_detail_charge_list)
public class Deposit_detail_charge_ListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    final String TAG = "Deposit";

    @ViewInject(R.id.srRefresh1)
    SwipeRefreshLayout srRefresh1;
    @ViewInject(R.id.recycleView1)
    RecyclerView recycleView1;
    @ViewInject(R.id.emptyView1)
    AppCompatTextView emptyView1;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_detail_charge_list, null);
        // Binding the @ViewInject fields here must happen before srRefresh1, recycleView1 or
        // emptyView1 are used below, because they are null until then.
        x.view().inject(this, view);

        recycleView1.addItemDecoration(new SpaceItemDecoration(8));
        // The third argument turns on reverse layout, so the adapter's first record sits at the
        // bottom and later records stack upward.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        recycleView1.setLayoutManager(linearLayoutManager);

        srRefresh1.setOnRefreshListener(this);
        // Passing null runs the handler's empty branch, so the list starts hidden with the empty
        // text shown until data arrives.
        onDepositResult(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDepositChargeInfos();
    }

    private void loadDepositChargeInfos() {
        DepositLogic.getDeposits(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositResult(DepositChargeMsg msg) {
        srRefresh1.setRefreshing(false);
        LogUtils.d(TAG, "获取押金充值列表:" + msg);
        if (msg != null && msg.datas != null && msg.datas.size() > 0) {
            // Each non-empty reply builds a new adapter that replaces the previous one rather than
            // updating it.
            DepositChargeAdapter adapter = new DepositChargeAdapter(msg.datas);
            recycleView1.setAdapter(adapter);
            recycleView1.setVisibility(View.VISIBLE);
            emptyView1.setVisibility(View.GONE);
        } else {
            recycleView1.setVisibility(View.GONE);
            emptyView1.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onRefresh() {
        loadDepositChargeInfos();
    }
}
