/*
 * Fragment version of the paged list. init wires the adapter, starts the refresh layout and then
 * calls initContent. Refresh sets page to one and load-more raises it before the subclass's
 * Retrofit call is enqueued. The tag-chosen callback parses the body with getList, replaces or
 * appends adapter items and stops the indicator, lowering page again when a load-more fails. The
 * fragment is the adapter's click listener, and hasEvent returns false.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;

public abstract class BaseListFragment<T> extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener {


    @BindView(R.id.swipe)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    protected RecyclerView rv;
    /**
     * Returned by getPageSize unless a subclass overrides it.
     */
    protected static final int PAGE_SIZE = 10;
    protected static final int REQUEST_TAG_REFRESH = 1;
    protected static final int REQUEST_TAG_LOAD_MORE = 2;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * Current page: one after each refresh, raised per load-more and lowered on a failed one. Two
     * successful load-mores after a refresh leave it at 3, and a third that fails leaves it at 3
     * as well.
     */
    protected int page;

    @Override
    protected void init() {
        // The adapter is created before refresh starts so that a refresh response always has
        // somewhere to write.
        initAdapter();
        initRefresh();
        initContent();
    }

    protected void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    protected void initAdapter() {
        adapter = getAdapter();
        rv.setLayoutManager(getLayoutManager());
        rv.setAdapter(adapter);
        // The fragment handles all four adapter events; long clicks default to unhandled below.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildLongClickListener(this);


    }

    @Override
    protected RequestCallBack getRequestCallBack(int requestTag) {
        RequestCallBack requestCallBack = null;
        // Tags other than the two constants return null.
        switch (requestTag) {
            case REQUEST_TAG_REFRESH:
            case REQUEST_TAG_LOAD_MORE:
                // The anonymous callback reads the captured requestTag to choose between replacing
                // and appending items.
                requestCallBack = new RequestCallBack() {
                    @Override
                    public void onSuccess(int status, String data, String msg) {
                        List<T> list = getList(data);
                        if (requestTag == REQUEST_TAG_REFRESH) {
                            // Checking the state first drops a response whose indicator is no
                            // longer showing, such as a refresh reply that arrives after the
                            // layout has left Refreshing. setNoMoreData(false) re-arms load-more
                            // after an earlier end.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh(true);
                                refreshLayout.setNoMoreData(false);
                                adapter.setNewData(list);
                            }
                        } else if (requestTag == REQUEST_TAG_LOAD_MORE) {
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore(true);
                                // A null or empty page ends paging instead of appending nothing.
                                if (ObjectUtils.isEmpty(list))
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                else
                                    adapter.addData(list);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int status, String error) {
                        super.onFailure(status, error);
                        // A failed request stops the indicator; no items are added or
                        // removed.
                        if (requestTag == REQUEST_TAG_REFRESH) {
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh(false);

                            }
                        } else if (requestTag == REQUEST_TAG_LOAD_MORE) {
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore(false);
                                // The page was raised for this request; lowered again, the next
                                // load-more asks for the same page.
                                page--;


                            }
                        }
                    }
                };
                break;
        }
        return requestCallBack;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // page is set before getCall is called, so the call built there sees the new number.
        page = 1;
        getCall().enqueue(getRequestCallBack(REQUEST_TAG_REFRESH));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getCall().enqueue(getRequestCallBack(REQUEST_TAG_LOAD_MORE));
    }

    /**
     * Turns the response body into items; on load-more a null or empty result marks the end of
     * data.
     */
    protected abstract List<T> getList(String data);

    /**
     * Must return a fresh Call each time, since Retrofit rejects enqueuing the same call twice.
     */
    protected abstract Call<String> getCall();

    @Override
    protected int getContentViewResId() {
        return R.layout.v2_fragment_base_list;
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected boolean hasEvent() {
        return false;
    }

    protected abstract void initContent();

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
