// Replacement for chanven's CommonPullToRefresh (not served): holds one content view (its last
// child). Pulling the content down, when the PtrHandler allows it, or autoRefresh() starts a
// refresh; scrolling a RecyclerView content to its end asks the OnLoadMoreListener for more.
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.ILoadMoreViewFactory;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private final int touchSlop;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private boolean refreshing, pulling, loadMoreEnable, loadingMore, noMoreData;
    private float downY;

    private final Runnable beginRefresh = new Runnable() {
        @Override
        public void run() {
            if (refreshing || ptrHandler == null) return;
            refreshing = true;
            noMoreData = false;
            showHeader(true);
            ptrHandler.onRefreshBegin(PtrFrameLayout.this);
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1) && loadMoreEnable && !loadingMore
                            && !noMoreData && !refreshing && loadMoreListener != null) {
                        loadingMore = true;
                        loadMoreListener.loadMore();
                    }
                }
            });
        }
    }

    private View getContent() {
        return getChildAt(getChildCount() - 1);
    }

    private void showHeader(boolean show) {
        if (header != null) header.setVisibility(show ? VISIBLE : GONE);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * The loading round is over; success or not, the end of the list may ask again.
     */
    public void loadMoreComplete(boolean success) {
        loadingMore = false;
    }

    /**
     * No more pages until the next refresh.
     */
    public void setNoMoreData() {
        noMoreData = true;
    }

    /**
     * Shown behind the content while it is pulled down and while refreshing.
     */
    public void setHeaderView(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showHeader(refreshing);
    }

    /**
     * The load-more footer is not drawn: the rows that arrive show the result.
     */
    public void setFooterView(ILoadMoreViewFactory factory) {
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    public void autoRefresh(boolean atOnce) {
        autoRefresh(atOnce, 0);
    }

    /**
     * Starts on the next turn of the main loop, or after duration ms when not atOnce.
     */
    public void autoRefresh(boolean atOnce, int duration) {
        postDelayed(beginRefresh, atOnce ? 0 : duration);
    }

    public void refreshComplete() {
        refreshing = false;
        showHeader(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        pulling = ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && !refreshing && ptrHandler != null && ptrHandler.checkCanDoRefresh(this, getContent(), header);
        if (pulling) showHeader(true);
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        float offset = Math.max(0, ev.getY() - downY) / 2;
        getContent().setTranslationY(offset);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            getContent().setTranslationY(0);
            showHeader(false);
            // released at least 48dp down
            if (action == MotionEvent.ACTION_UP && offset > 48 * getResources().getDisplayMetrics().density) {
                beginRefresh.run();
            }
        }
        return true;
    }
}
