/*
 * Scroll listener that asks for more data when the user scrolls upward near the top of a linear
 * list, passing onLoadMore a page number that goes up by one each time. After it fires, no further
 * load can fire until the item count grows past the count recorded at that request.
 */
package com.selnenia.kabbani.wall;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WallEndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = WallEndlessScrollListener.class
            .getSimpleName();
    private int previousTotal = 0;
    private boolean loading = false;
    /**
     * A load fires when the first visible position is 2 or less.
     */
    private int visibleThreshold = 2;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Starts at 1, so the first onLoadMore call receives 2.
     */
    private int current_page = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public WallEndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Downward scrolls are ignored entirely, including the check that clears loading.
        if (dy < 0) //check for scroll up
        {
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            // loading is cleared only once the count exceeds the one recorded at the last request.
            // If a load adds no items, no further loads fire.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // For example, with previousTotal 20, loading true, a count of 30 and first visible 1:
            // loading clears, previousTotal becomes 30 and the next page is requested.
            if (!loading && (firstVisibleItem <= visibleThreshold)) {
                current_page++;
                previousTotal = totalItemCount;
                onLoadMore(current_page);
                loading = true;
            }
        }
    }

    public abstract void onLoadMore(int current_page);
}
