/*
 * Base for a paged list with pull-to-refresh and load-more. A subclass supplies the adapter and
 * loadPage. A refresh resets the page counter to 1, and each load passes the current page to
 * loadPage and then advances it. The subclass must call refreshComplete or loadMoreComplete when
 * data arrives, which also updates the empty view from getSize.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 框架基础Fragment
 */
@Deprecated
@ContentView(R.layout.fragment_recyclerview_ptr)
public abstract class RecyclerViewPTRFragemnt extends BaseFragment implements PtrHandler, OnLoadMoreListener {


    @ViewInject(R.id.emptyView)
    AppCompatTextView emptyView;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.pcf)
    PtrClassicFrameLayout pcf;

    /**
     * Wraps the subclass adapter so the pull-to-refresh layout can add header and footer rows.
     */
    RecyclerAdapterWithHF adapter;


    /**
     * Stops the refresh header, then re-evaluates the empty view.
     */
    public void refreshComplete() {
        pcf.refreshComplete();

        handleView();
    }

    /**
     * Shows the empty view when getSize() is 0. INVISIBLE still keeps its space in the layout. The
     * base getSize returns 0, so subclasses override it to report their item count.
     */
    private void handleView() {
        emptyView.setVisibility(getSize() == 0 ? View.VISIBLE : View.INVISIBLE);
    }


    public void autoRefresh() {
        pcf.autoRefresh();
    }

    public void autoRefresh(boolean atOnce) {
        pcf.autoRefresh(atOnce);
    }

    public void autoRefresh(boolean atOnce, int duration) {
        pcf.autoRefresh(atOnce, duration);
    }

    public void setHeaderView(View header) {
        pcf.setHeaderView(header);
    }

    public void setFooterView(ILoadMoreViewFactory footerFactory) {
        pcf.setFooterView(footerFactory);
    }

    public void setLoadMoreEnable(boolean enable) {
        pcf.setLoadMoreEnable(enable);

        handleView();
    }

    public void loadMoreComplete(boolean success) {
        pcf.loadMoreComplete(success);

        handleView();
    }

    /**
     * Only pcf is null-checked here; handleView still touches emptyView.
     */
    public void setNoMoreData() {
        if (pcf != null) {
            pcf.setNoMoreData();
        }

        handleView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @ViewInject fields, so pcf and recycleView are usable on the following lines.
        View view = x.view().inject(this, inflater, container);

        pcf.setPtrHandler(this);
        pcf.setOnLoadMoreListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // getAdapter() is called once, here, and its result is wrapped.
        adapter = new RecyclerAdapterWithHF(getAdapter());
        recycleView.setAdapter(adapter);


        // Only a fresh creation sets page to 1. A re-created fragment keeps the field default of
        // 0, so onStart skips the automatic refresh.
        if (savedInstanceState == null) {
            page = 1;
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The automatic refresh calls onRefreshBegin and then loadMore, which moves page from 1 to
        // 2, so it fires only on the first start.
        if (page == 1) {
            pcf.autoRefresh(true, 1000);
        }
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {

        int itemCount = adapter.getItemCount();
        if (itemCount == 0) return true;

        final boolean canDoRefresh;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() != 0) {
            canDoRefresh = false;
        } else {
            final View firstView = layoutManager.findViewByPosition(0);
            // 当content到达顶部（即header显示完全向下滑动）才能刷新
            canDoRefresh = firstView.getY() >= 0;
        }
        return canDoRefresh;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets paging so the load that follows requests page 1 again.
        page = 1;
        loadMore();
    }

    @Override
    public void loadMore() {
        // With page at 1, isReloadData is true and loadPage(1) runs, leaving page at 2. The next
        // call sets isReloadData to false and runs loadPage(2), leaving page at 3.
        isReloadData = page == 1;
        loadPage(page++);
    }


    private boolean isReloadData = false;

    /**
     * 当前加载的是否第一页
     */
    protected boolean isReloadData() {
        return isReloadData;
    }

    /**
     * Called once in onCreateView and must return the adapter whose rows the list shows.
     */
    protected abstract RecyclerAdapterWithHF getAdapter();

    /**
     * Default of 0 keeps the empty view visible; subclasses override it to return their item
     * count.
     */
    public int getSize() {
        return 0;
    }

    /**
     * Must fetch the given page and then call refreshComplete or loadMoreComplete.
     */
    protected abstract void loadPage(int page);


    /**
     * 0 means no load is pending or the fragment was restored, 1 means the next load is the first
     * page, and higher values are the next page to request.
     */
    int page = 0;
}
