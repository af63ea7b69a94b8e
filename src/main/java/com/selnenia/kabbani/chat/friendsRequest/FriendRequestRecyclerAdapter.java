/*
 * Builds row_friend_request holders for SimpleListAdapter and binds each one with its user, the
 * shared interaction callback and the list type. Both extras are fixed at construction and passed
 * unchanged to every row.
 */
package com.selnenia.kabbani.chat.friendsRequest;

import android.app.Activity;
import android.view.ViewGroup;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.SimpleListAdapter;

/**
 * Sent or received friend requests. Every row reports its clicks to friendsRowInteraction, and
 * friendsType decides whether accept is offered.
 */
public class FriendRequestRecyclerAdapter extends SimpleListAdapter<FriendsRequestListVH, ChatUserInterface> {
    private final FriendsRowInteraction friendsRowInteraction;
    /**
     * Passed straight through to each holder's setData; this adapter never reads it itself.
     */
    private final int friendsType;

    public FriendRequestRecyclerAdapter(Activity context, RecyclerView recyclerView, FriendsRowInteraction friendsRowInteraction, int friendsType) {
        super(context, recyclerView);
        this.friendsRowInteraction = friendsRowInteraction;
        this.friendsType = friendsType;
    }

    @Override
    public FriendsRequestListVH onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the recycler view adds the row itself during layout.
        return new FriendsRequestListVH(mContext.getLayoutInflater().inflate(R.layout.row_friend_request, viewGroup, false));
    }

    @Override
    public void onBindViewHolders(FriendsRequestListVH holder, int position) {
        holder.setData(getData().get(position), friendsRowInteraction, friendsType);
    }
}
