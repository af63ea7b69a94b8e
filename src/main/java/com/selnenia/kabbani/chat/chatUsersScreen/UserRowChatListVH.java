/*
 * Holds the views of one chat-list row, bound by ButterKnife in the constructor, and fills them
 * from a FriendsContract.FriendDB entry. setData sets the image and name directly. It then passes
 * this holder and the entry's JID to ChatMethods.FillUserRowInChatList.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatMethods;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserRowChatListVH extends ViewHolder {

    @BindView(R.id.parent_layout)
    public LinearLayout parentLayout;
    @BindView(R.id.user_image)
    public SimpleDraweeView userImage;
    @BindView(R.id.logo)
    public ImageView logo;
    @BindView(R.id.user_last_msg)
    public TextView userLastMsg;
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.number_of_unread)
    public TextView nbrOfUnread;


    public UserRowChatListVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
    }

    /**
     * Only the image and name are set here. The rest of the row is handled by
     * ChatMethods.FillUserRowInChatList, which receives this holder and the JID.
     */
    public void setData(FriendsContract.FriendDB chatUserListModel) {
        userImage.setImageURI(chatUserListModel.getImage());
        userName.setText(chatUserListModel.getFullName());
        ChatMethods.FillUserRowInChatList(this, chatUserListModel.getJID());

    }
}
