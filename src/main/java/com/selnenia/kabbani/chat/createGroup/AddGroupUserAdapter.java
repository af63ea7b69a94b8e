package com.selnenia.kabbani.chat.createGroup;

import android.app.Activity;
import android.view.ViewGroup;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.SimpleListAdapter;

/**
 * Users that can be picked for a group, each with a checkbox, or an "already added" label for
 * current members. Checkbox taps go to the OnUserInteractionListener.
 */
public class AddGroupUserAdapter extends SimpleListAdapter<UserRowCreateGroupVH, ChatUserInterface> {
    private OnUserInteractionListener onUserInteractionListener;

    public AddGroupUserAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void setOnItemClickLister(OnUserInteractionListener onUserInteractionListener) {
        this.onUserInteractionListener = onUserInteractionListener;
    }

    @Override
    public UserRowCreateGroupVH onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        return new UserRowCreateGroupVH(mContext.getLayoutInflater().inflate(R.layout.row_create_group_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolders(UserRowCreateGroupVH holder, int position) {
        holder.setData(getData().get(position), onUserInteractionListener);
    }
}
