package com.selnenia.kabbani.wall.search;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;

/**
 * Grid of members found by the wall search. The cells are the chat search's, so members look the
 * same in both searches.
 */
public class SearchAdapter extends com.selnenia.kabbani.chat.searchFriends.SearchAdapter {

    public SearchAdapter(Activity activity, RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
        super(activity, recyclerView, gridLayoutManager);
    }
}
