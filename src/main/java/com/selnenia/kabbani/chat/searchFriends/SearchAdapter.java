/*
 * Adapts a list of ChatUserInterface members to a grid of cells inflated from row_user. Each cell
 * gets the member's image URI and name. Taps go to the OnUserInteractionListener set through
 * setOnItemClickLister, together with the cell's position, which the caller maps back to
 * getData(). Taps before a listener is set are dropped.
 */
package com.selnenia.kabbani.chat.searchFriends;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.SimpleListAdapter;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Grid of found members, avatar over name. A tap reports onItemSelected with the cell's position.
 */
public class SearchAdapter extends SimpleListAdapter<SearchAdapter.SearchUserVH, ChatUserInterface> {
    /**
     * Stays null until setOnItemClickLister is called; the click handler checks for that.
     */
    private OnUserInteractionListener onUserInteractionListener;

    public SearchAdapter(Activity context, RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
        super(context, recyclerView, gridLayoutManager);
    }

    public void setOnItemClickLister(OnUserInteractionListener onUserInteractionListener) {
        this.onUserInteractionListener = onUserInteractionListener;
    }

    @Override
    public SearchUserVH onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent but without attaching it, so the recycler view can add the row
        // itself.
        return new SearchUserVH(mContext.getLayoutInflater().inflate(R.layout.row_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolders(SearchUserVH holder, int position) {
        // getImage is passed as the image URI and getName as the text. Both come from the member
        // at this position in getData().
        holder.userImage.setImageURI(getData().get(position).getImage());
        holder.userName.setText(getData().get(position).getName());
    }

    public class SearchUserVH extends ViewHolder {
        SimpleDraweeView userImage;
        TextView userName;

        public SearchUserVH(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            userName = itemView.findViewById(R.id.user_name);
            // A single listener is set when the holder is built and reads the position at tap
            // time, so it stays right after the holder is recycled to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No report is sent while no listener is set or while the position is
                    // negative.
                    if (onUserInteractionListener != null && getItemPosition() >= 0) {
                        onUserInteractionListener.onItemSelected(view, getItemPosition());
                    }
                }
            });
        }
    }
}
