/*
 * Both constructors pass the list to the base adapter and keep the Activity in mContext; the
 * second also hands over a GridLayoutManager. Every layout query answers with a fixed value that
 * does not depend on position, so one layout setup serves all subclasses.
 */
package com.selnenia.kabbani.chat;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;

/**
 * Base of the chat lists: vertical, one row type, no header, footer, sections or swipe layouts.
 * Subclasses only create and bind their rows.
 */
public abstract class SimpleListAdapter<VH extends ViewHolder, T> extends RecyclerViewAdapter<VH, T> {
    /**
     * The same Activity given to super, kept with its Activity type for subclasses.
     */
    protected Activity mContext;

    public SimpleListAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext = context;
    }

    public SimpleListAdapter(Activity context, RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
        super(context, recyclerView, gridLayoutManager);
        this.mContext = context;
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public int getItemType(int position) {
        // The same type at every position means one row layout serves the whole list.
        return 1;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getSectionCondition(int position) {
        // No condition is needed, since isSection reports false.
        return null;
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public int getFooterLayout() {
        return 0;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }
}
