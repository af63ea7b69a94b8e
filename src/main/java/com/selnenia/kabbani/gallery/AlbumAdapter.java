/*
 * Adapts a list of AlbumObjectInterface entries to a vertical grid of album_item cells showing
 * cover, name and item count. The overrides switch off the library adapter's header, footer,
 * sections, sticky headers and swipe layouts, and give every row the single item type 1. A tap on
 * a cell goes to the listener set through setOnItemClickLister, together with the cell's adapter
 * position.
 */
package com.selnenia.kabbani.gallery;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Album grid: each cell shows the album's cover, name and number of items.
 */
public class AlbumAdapter extends RecyclerViewAdapter<ViewHolder, AlbumObjectInterface> {
    /**
     * Used without a null check in the click handler, so setOnItemClickLister has to be called
     * before any cell can be tapped.
     */
    OnUserInteractionListener mListener;

    public AlbumAdapter(Activity context, RecyclerView recyclerView, GridLayoutManager layoutManager) {
        super(context, recyclerView, layoutManager);
    }

    public void setOnItemClickLister(OnUserInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getHeaderLayout() {
        // 0 means no layout, so no header is added; getFooterLayout does the same for the footer.
        return 0;
    }

    @Override
    public int getFooterLayout() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getSectionCondition(int position) {
        return "";
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    /**
     * Every row uses type 1, so onCreateViewHolders always builds a MyViewHolder.
     */
    @Override
    public int getItemType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolders builds only MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        AlbumObjectInterface album = getData().get(position);
        // A null thumb clears the image instead of leaving the cover of the album this recycled
        // cell showed before.
        if (album.getThumb() != null) {
            myViewHolder.ivThumb.setImageURI(Uri.parse(album.getThumb()));
        } else {
            myViewHolder.ivThumb.setImageURI((Uri) null);
        }
        myViewHolder.tvName.setText(album.getAlbumName());
        // A null count shows an empty string; otherwise the count is turned into text with
        // String.valueOf before setText.
        myViewHolder.tvCount.setText(album.getNumbers() == null ? "" : String.valueOf(album.getNumbers()));
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so the recycler view adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends ViewHolder {
        SimpleDraweeView ivThumb;
        TextView tvName, tvCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvName = itemView.findViewById(R.id.tvName);
            tvCount = itemView.findViewById(R.id.tvCount);
            // The listener is set once per holder and reads the position at tap time, so it stays
            // right after the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
