/*
 * Fills the two hooks SimpleListAdapter calls. One builds a holder from an inflated layout; the
 * other passes the FriendDB entry at the bound position to the holder's setData.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

import android.app.Activity;
import android.view.ViewGroup;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.SimpleListAdapter;

/**
 * Conversation list: one row_chat_user row per friend or group, filled by UserRowChatListVH.
 */
public class ChatUserListRecyclerAdapter extends SimpleListAdapter<UserRowChatListVH, FriendsContract.FriendDB> {

    public ChatUserListRecyclerAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public UserRowChatListVH onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the recycler view adds the row to its parent itself instead of
        // the inflater doing it.
        return new UserRowChatListVH(mContext.getLayoutInflater().inflate(R.layout.row_chat_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolders(UserRowChatListVH holder, int position) {
        holder.setData(getData().get(position));
    }
}
