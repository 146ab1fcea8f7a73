// Replacement for SmartRefreshLayout 1.x (not served): holds one content view (its child).
// autoRefresh() or pulling the content down from its top refreshes; scrolling a RecyclerView content
// to its end loads more until there is no more data.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData, pulling;
    private float downY;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (state != RefreshState.None) return;
            state = RefreshState.Refreshing;
            if (refreshListener != null) refreshListener.onRefresh(SmartRefreshLayout.this);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Loading more starts only when a RecyclerView content is scrolled to its end,
                    // whereas SmartRefreshLayout also starts it when the content is pulled up from
                    // its end.
                    if (dy > 0 && !view.canScrollVertically(1) && state == RefreshState.None
                            && !noMoreData && loadMoreListener != null) {
                        state = RefreshState.Loading;
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    /**
     * Starts on the next turn of the main loop, so listeners set right after still hear it.
     */
    public void autoRefresh() {
        post(refresh);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * The state goes straight back to None, whereas SmartRefreshLayout first passes through
     * RefreshFinish while its header closes.
     */
    public void finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) state = RefreshState.None;
    }

    public void finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) state = RefreshState.None;
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        pulling = ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && state == RefreshState.None && !getChildAt(0).canScrollVertically(-1);
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        // No header is drawn: only the content moves, by half the finger's travel, and it springs
        // back at once, whereas SmartRefreshLayout shows a refresh header that stays open during
        // the refresh.
        float offset = Math.max(0, ev.getY() - downY) / 2;
        getChildAt(0).setTranslationY(offset);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            getChildAt(0).setTranslationY(0);
            // released at least 48dp down
            if (action == MotionEvent.ACTION_UP && offset > 48 * getResources().getDisplayMetrics().density) {
                refresh.run();
            }
        }
        return true;
    }
}
