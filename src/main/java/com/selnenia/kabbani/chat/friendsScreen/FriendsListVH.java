/*
 * Binds one friend row: ButterKnife finds the image and name views in the constructor, and setData
 * fills them from a ChatUserInterface.
 */
package com.selnenia.kabbani.chat.friendsScreen;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.facebook.drawee.view.SimpleDraweeView;

public class FriendsListVH extends ViewHolder {
    @BindView(R.id.user_image)
    SimpleDraweeView userImage;
    @BindView(R.id.user_name)
    TextView userName;

    public FriendsListVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);

    }

    public void setData(final ChatUserInterface chatUserListModel) {
        // Gives the image string to the Fresco drawee view as a URI, and the view loads the
        // picture itself.
        userImage.setImageURI(chatUserListModel.getImage());
        userName.setText(chatUserListModel.getName());
    }

    @OnClick(R.id.rootView)
    public void onViewClicked() {

    }
}
