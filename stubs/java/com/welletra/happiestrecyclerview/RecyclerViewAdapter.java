// Stand-in for the maker's com.welletra.happiestrecyclerview library: list adapter that holds the data, binds rows through onBindViewHolders/onCreateViewHolders, fires item clicks and places injected rows.
package com.welletra.happiestrecyclerview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

/**
 * Positions given to the hooks and listeners are indexes into getData(); injected rows are not
 * counted in them. Headers, footers, sections, sticky headers and swipe ids are asked for by the
 * library's contract but not drawn by this stand-in.
 */
public abstract class RecyclerViewAdapter<VH extends ViewHolder, T> extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewHolder> {
    private static final int INJECTED_TYPE = 1 << 20;
    private final RecyclerView recyclerView;
    private ArrayList<T> data = new ArrayList<>();
    private Injection injection;
    private OnItemClickListener onItemClickListener;

    /** Lays the rows out in a LinearLayoutManager along getOrientation() (0 horizontal, 1 vertical). */
    public RecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null)
            recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity,
                    getOrientation() == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    public RecyclerViewAdapter(Activity activity, RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        if (recyclerView != null)
            recyclerView.getRecyclerView().setLayoutManager(layoutManager);
    }

    public abstract int getItemType(int position);

    public abstract int getHeaderLayout();

    public abstract int getFooterLayout();

    public abstract void onBindViewHolders(VH holder, int position);

    public abstract ViewHolder onCreateViewHolders(ViewGroup parent, int viewType);

    public abstract int getOrientation();

    public abstract String getSectionCondition(int position);

    public abstract boolean isSection();

    public abstract boolean isStickyHeader();

    public abstract boolean attachAlwaysLastHeader();

    public abstract int getSwipeLayoutResourceId(int position);

    public ArrayList<T> getData() {
        return data;
    }

    /** Keeps the given list (not a copy) and starts paging again from page 1. */
    @SuppressWarnings("unchecked")
    public void setData(ArrayList<? extends T> data) {
        this.data = data == null ? new ArrayList<T>() : (ArrayList<T>) data;
        if (recyclerView != null)
            recyclerView.resetPaging();
        notifyDataSetChanged();
    }

    public void addData(ArrayList<? extends T> more) {
        if (more != null)
            data.addAll(more);
        notifyDataSetChanged();
    }

    /** selectionColor is accepted for the library's contract; no highlight is drawn. */
    public void setOnItemClickedListener(Activity activity, int selectionColor, OnItemClickListener listener) {
        onItemClickListener = listener;
        notifyDataSetChanged();
    }

    /** Null removes the injection. */
    public void inject(Injection injection) {
        this.injection = injection;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size() + injectedCount(data.size());
    }

    @Override
    public int getItemViewType(int position) {
        int d = toDataPosition(position);
        return d < 0 ? INJECTED_TYPE + injectedType(-1 - d) : getItemType(d);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = viewType >= INJECTED_TYPE && injection != null
                ? injection.onCreateViewHolder(parent, viewType - INJECTED_TYPE)
                : onCreateViewHolders(parent, viewType);
        return holder != null ? holder : new ViewHolder(new View(parent.getContext()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.owner = this;
        int d = toDataPosition(position);
        if (d < 0) {
            injection.onBindViewHolder(holder, injectedType(-1 - d));
            return;
        }
        if (onItemClickListener != null) {
            final OnItemClickListener listener = onItemClickListener;
            holder.itemView.setOnClickListener(v -> {
                if (holder.getItemPosition() >= 0)
                    listener.onItemClick(v, holder.getItemPosition());
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (holder.getItemPosition() >= 0)
                    listener.onItemLongClick(v, holder.getItemPosition());
                return true;
            });
        }
        onBindViewHolders((VH) holder, d);
    }

    /**
     * Injected row k sits before data row start + k * repetition (only one row when repetition is
     * 0 or less) and only where a data row follows it.
     */
    private int injectedCount(int n) {
        if (injection == null || injection.getViewTypes() == null || injection.getViewTypes().isEmpty())
            return 0;
        int s = Math.max(0, injection.getStartPosition()), r = injection.getRepetition();
        if (n <= s)
            return 0;
        return r <= 0 ? 1 : (n - 1 - s) / r + 1;
    }

    private int injectedType(int k) {
        return injection.getViewTypes().get(k % injection.getViewTypes().size());
    }

    /** The data index of an adapter position, or -1 - k for the k-th injected row. */
    int toDataPosition(int position) {
        int count = injectedCount(data.size());
        if (count == 0 || position < 0)
            return position;
        int s = Math.max(0, injection.getStartPosition()), r = Math.max(0, injection.getRepetition());
        int before = 0;
        for (int k = 0; k < count; k++) {
            int at = s + k * (r + 1);
            if (at == position)
                return -1 - k;
            if (at > position)
                break;
            before++;
        }
        return position - before;
    }
}
