// Stand-in for the maker's com.welletra.happiestrecyclerview library: adapter whose rows are the rows of a Cursor.
package com.welletra.happiestrecyclerview;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

/**
 * Adapter position = cursor position. Section headers, sticky headers and swipe ids are asked for
 * by the library's contract but not drawn by this stand-in.
 */
public abstract class CursorRecyclerViewAdapter<VH extends ViewHolder> extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewHolder> {
    private Cursor cursor;
    private final ArrayList<String> multiSelectedList = new ArrayList<>();

    public CursorRecyclerViewAdapter(Activity activity, Cursor cursor, RecyclerView recyclerView) {
        this.cursor = cursor;
        if (recyclerView != null)
            recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity,
                    getOrientation() == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor, int position);

    public abstract String getSectionCondition(Cursor cursor);

    public abstract int getItemType(int position);

    public abstract int getOrientation();

    public abstract ViewHolder onCreateViewHolders(ViewGroup parent, int viewType);

    public abstract int getHeaderLayout();

    public abstract boolean attachAlwaysLastHeader();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract boolean isSection();

    public abstract boolean isStickyHeader();

    public Cursor getCursor() {
        return cursor;
    }

    /** Returns the old cursor without closing it (its owner closes it). */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor)
            return null;
        Cursor old = cursor;
        cursor = newCursor;
        multiSelectedList.clear();
        notifyDataSetChanged();
        return old;
    }

    /** Selected cursor positions, as decimal strings. */
    public ArrayList<String> getMultiSelectedList() {
        return multiSelectedList;
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = onCreateViewHolders(parent, viewType);
        return holder != null ? holder : new ViewHolder(new View(parent.getContext()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position))
            onBindViewHolder((VH) holder, cursor, position);
    }
}
