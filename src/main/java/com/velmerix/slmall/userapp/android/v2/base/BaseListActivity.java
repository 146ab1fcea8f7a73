/*
 * Paged list screen on top of BaseChildActivity: the layout supplies a SmartRefreshLayout around a
 * RecyclerView whose adapter and layout manager come from the subclass. A refresh resets page to
 * one and a load-more raises it. Each then enqueues the subclass's Retrofit call with a callback
 * chosen by request tag. The callback parses the body with getList, replaces items on refresh or
 * appends them on load-more, and stops the indicator either way.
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

public abstract class BaseListActivity<T> extends BaseChildActivity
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
     * Returned by getPageSize; a subclass can override that method for another size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Tags for getRequestCallBack; any other value gets null.
     */
    protected static final int REQUEST_TAG_REFRESH = 1;
    protected static final int REQUEST_TAG_LOAD_MORE = 2;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * One after a refresh and raised before each load-more, lowered again when it fails: a
     * refresh then two load-mores leaves it at 3.
     */
    protected int page;

    @Override
    protected void initContent() {
        // The adapter must exist before refreshing starts, since a refresh response writes into
        // it; initOptionContent runs after both.
        initAdapter();
        initRefresh();
        initOptionContent();
    }

    protected void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    protected void initAdapter() {
        // getAdapter is called once here. The activity registers itself for all four click events,
        // so subclasses implement the plain click handlers.
        adapter = getAdapter();
        rv.setLayoutManager(getLayoutManager());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildLongClickListener(this);


    }

    @Override
    protected RequestCallBack getRequestCallBack(int requestTag) {
        RequestCallBack requestCallBack = null;
        switch (requestTag) {
            case REQUEST_TAG_REFRESH:
            case REQUEST_TAG_LOAD_MORE:
                // Both tags share one callback class that branches on the captured requestTag, so
                // each request applies its own kind of result.
                requestCallBack = new RequestCallBack() {
                    @Override
                    public void onSuccess(int status, String data, String msg) {
                        List<T> list = getList(data);
                        if (requestTag == REQUEST_TAG_REFRESH) {
                            // A result is only applied while the layout is still in the matching
                            // state, so a refresh reply arriving after the state changed is
                            // dropped. setNoMoreData(false) re-enables load-more after an earlier
                            // end of data.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh(true);
                                refreshLayout.setNoMoreData(false);
                                adapter.setNewData(list);
                            }
                        } else if (requestTag == REQUEST_TAG_LOAD_MORE) {
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore(true);
                                // ObjectUtils.isEmpty is true for null and for an empty list, so
                                // either ends paging; after page 3 returns nothing, page stays at
                                // 3.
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
                        // On failure the indicator stops; the list is left unchanged.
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
        // page is set before getCall runs, so the call built there can read the new value.
        page = 1;
        getCall().enqueue(getRequestCallBack(REQUEST_TAG_REFRESH));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getCall().enqueue(getRequestCallBack(REQUEST_TAG_LOAD_MORE));
    }

    /**
     * Parses the raw response body into items; a null or empty list on load-more means no more
     * data.
     */
    protected abstract List<T> getList(String data);

    /**
     * A Retrofit Call can be enqueued only once, so this must return a new call each time.
     */
    protected abstract Call<String> getCall();

    @Override
    protected int getContentViewResId() {
        return R.layout.v2_activity_base_list;
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected int getPageSize() {
        return PAGE_SIZE;
    }

    protected abstract void initOptionContent();

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
