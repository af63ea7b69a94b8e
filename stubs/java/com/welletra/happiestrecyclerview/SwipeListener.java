// Stand-in for the maker's com.welletra.happiestrecyclerview library: pull-to-refresh and paging callbacks.
package com.welletra.happiestrecyclerview;

public interface SwipeListener {
    void onSwipe();

    void onSwipeConnectionError();

    void loadMore(int page);
}
