/*
 * Gives SimpleListAdapter one row_user holder per row and binds it with the user at that position
 * from getData(). The holder's setData fills the row.
 */
package com.selnenia.kabbani.chat.friendsScreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.SimpleListAdapter;

/**
 * Friends (or blocked users) list: avatar and name per row; taps go to the item click listener.
 */
public class FriendRecyclerAdapter extends SimpleListAdapter<FriendsListVH, ChatUserInterface> {

    public FriendRecyclerAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public FriendsListVH onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        // The inflated row is not attached to the parent; the recycler view adds it when it lays
        // out the list.
        return new FriendsListVH(mContext.getLayoutInflater().inflate(R.layout.row_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolders(FriendsListVH holder, int position) {
        holder.setData(getData().get(position));
    }
}
