// Stand-in for the maker's com.welletra.happiestrecyclerview library: an androidx RecyclerView inside a SwipeRefreshLayout, with pull-to-refresh and load-more paging.
package com.welletra.happiestrecyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh is on only once a swipe listener is set; it calls onSwipe and resets paging to
 * page 1. Scrolling to the last row calls loadMore with the next page (2, 3, ...), once per item
 * count, so an empty page ends the paging. onConnectionError lets the same page be asked again.
 */
public class RecyclerView extends SwipeRefreshLayout {
    private final androidx.recyclerview.widget.RecyclerView recyclerView;
    private SwipeListener swipeListener;
    private int page = 1;
    private int loadMoreAskedAtCount = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new androidx.recyclerview.widget.RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setEnabled(false);
        setOnRefreshListener(() -> {
            resetPaging();
            if (swipeListener != null)
                swipeListener.onSwipe();
        });
        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
                if (swipeListener == null || (dx <= 0 && dy <= 0) || rv.getAdapter() == null
                        || !(rv.getLayoutManager() instanceof LinearLayoutManager))
                    return;
                int count = rv.getAdapter().getItemCount();
                if (count > 0 && count != loadMoreAskedAtCount
                        && ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() >= count - 1) {
                    loadMoreAskedAtCount = count;
                    final int next = ++page;
                    post(() -> {
                        if (swipeListener != null)
                            swipeListener.loadMore(next);
                    });
                }
            }
        });
    }

    public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    setRefreshing(false);
                }
            });
    }

    public androidx.recyclerview.widget.RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public androidx.recyclerview.widget.RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void addOnScrollListener(androidx.recyclerview.widget.RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        recyclerView.setOnScrollChangeListener(listener);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (recyclerView != null)
            recyclerView.setNestedScrollingEnabled(enabled);
    }

    /** Listener for pull-to-refresh and for paging. */
    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
        setEnabled(listener != null);
    }

    /** Paging only; the same single listener as setSwipeListener, so loadMore never fires twice. */
    public void addEndlessRecyclerOnScrollListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setIsRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

    /** A failed load: stops the spinner and lets the failed page be asked for again. */
    public void onConnectionError() {
        setRefreshing(false);
        if (loadMoreAskedAtCount != -1 && page > 1)
            page--;
        loadMoreAskedAtCount = -1;
    }

    /** Draws the drawable between rows; the two flags (first/last divider) are not used here. */
    public void addDivider(Drawable drawable, boolean showFirst, boolean showLast) {
        int orientation = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() : DividerItemDecoration.VERTICAL;
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), orientation);
        if (drawable != null)
            divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
    }

    void resetPaging() {
        page = 1;
        loadMoreAskedAtCount = -1;
    }
}
