/*
 * Shows one category of orders (pending trips, unpaid or completed) in a swipe-to-refresh list.
 * The category comes from the arguments. Every start and every swipe asks OrderLogic for page 1 of
 * that category, passing the category number along. Replies come back as OrderInfoListMsg on the
 * main thread. Only messages whose msgType matches this fragment's category replace the adapter or
 * switch to the empty view.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.ui.adapter.OrderTypeDetailAdapter;
import com.teldetix.loveshare.ui.view.SpaceItemDecoration;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_order_detail)
@Deprecated
public class OrderTypeDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    public static final int TYPE_PREDIT = 0;//待行程
    public static final int TYPE_UNPAY = 1;//待支付
    public static final int TYPE_COMPLETE = 2;//已完成

    private static final String ORDER_TYPE = "ORDER_TYPE";
    public static OrderTypeDetailFragment newInstance(int position) {
        OrderTypeDetailFragment fragment = new OrderTypeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps getArguments() non-null in onCreate when the fragment is built without newInstance;
     * mType then falls back to TYPE_PREDIT.
     */
    public OrderTypeDetailFragment() {
        setArguments(new Bundle());
    }

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.srRefresh)
    SwipeRefreshLayout srRefresh;

    @ViewInject(R.id.emptyView)
    AppCompatTextView emptyView;

    private int mType = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getInt(ORDER_TYPE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named by @ContentView and fills the @ViewInject fields; this
        // must happen before recycleView and srRefresh are used below.
        View view = x.view().inject(this, inflater, container);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);//这里用线性显示 类似于listview
        recycleView.addItemDecoration(new SpaceItemDecoration(4));
        srRefresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back to the screen always fetches a fresh first page.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListMsg(OrderInfoListMsg msg){
        // The spinner stops on any list message, even one meant for another category.
        srRefresh.setRefreshing(false);
        // Several instances can receive the same message type; the msgType check keeps each list
        // to its own category.
        if(msg!=null && msg.msgType==mType){
            if(msg.isSuccess&&msg.mDatas!=null&&msg.mDatas.size()>0){
                recycleView.setVisibility(View.VISIBLE);
                // A new adapter is built for each response, so the list is replaced rather than
                // appended to.
                recycleView.setAdapter(new OrderTypeDetailAdapter(mType,msg.mDatas));
                emptyView.setVisibility(View.GONE);
            }else {
                // A failed response, a null list and an empty list all show the empty view.
                recycleView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onRefresh() {
        // mType goes out with each request, and replies are matched on msgType; a value outside
        // the three constants sends no request.
        switch (mType){
            case TYPE_PREDIT:
                OrderLogic.getPreditOrderList(mType, 1);
                break;
            case TYPE_UNPAY:
                OrderLogic.getUnpayOrderList(mType, 1);
                break;
            case TYPE_COMPLETE:
                OrderLogic.getCompleteOrderList(mType, 1);
                break;
        }
    }



}
