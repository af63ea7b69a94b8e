/*
 * Binds one friend-request row (image, name and button visibility) and forwards taps on its image,
 * name, buttons and whole row to the FriendsRowInteraction given in setData, along with the row's
 * position.
 */
package com.selnenia.kabbani.chat.friendsRequest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.facebook.drawee.view.SimpleDraweeView;

public class FriendsRequestListVH extends ViewHolder {


    @BindView(R.id.user_image)
    SimpleDraweeView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.accept_btn)
    ImageView acceptBtn;
    @BindView(R.id.reject_btn)
    ImageView rejectBtn;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    /**
     * Set only in setData, so onViewClicked relies on setData having run for this holder first.
     */
    FriendsRowInteraction friendsRowInteraction;

    public FriendsRequestListVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);


    }

    /**
     * The name and the whole row both map to onRowClicked; the image, accept and reject each map
     * to their own callback.
     */
    @OnClick({R.id.accept_btn, R.id.reject_btn, R.id.user_image, R.id.user_name, R.id.parent_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_image:
                friendsRowInteraction.onImageClicked(view, getItemPosition());
                break;
            case R.id.user_name:
                friendsRowInteraction.onRowClicked(view, getItemPosition());
                break;
            case R.id.accept_btn:
                friendsRowInteraction.onAcceptClicked(view, getItemPosition());

                break;
            case R.id.reject_btn:
                friendsRowInteraction.onRejectClicked(view, getItemPosition());

                break;
            case R.id.parent_layout:
                friendsRowInteraction.onRowClicked(view, getItemPosition());

                break;
        }
    }

    /**
     * The sent type hides accept, leaving only reject, which the fragment sends as a cancel. Every
     * other type shows accept. The background is transparent in each branch.
     */
    public void setData(final ChatUserInterface chatUserListModel, FriendsRowInteraction friendsRowInteraction, int friendsType) {
        userImage.setImageURI(chatUserListModel.getImage());
        userName.setText(chatUserListModel.getName());
        if (friendsType == FriendsRequestListFragment.REQUEST_SENT_TYPE) {
            acceptBtn.setVisibility(View.GONE);
            parentLayout.setBackgroundColor(parentLayout.getContext().getResources().getColor(R.color.transparent));
        } else {
            if (!chatUserListModel.isSeen()) {
                parentLayout.setBackgroundColor(parentLayout.getContext().getResources().getColor(R.color.transparent));
            } else {
                parentLayout.setBackgroundColor(parentLayout.getContext().getResources().getColor(R.color.transparent));
            }
            // Set to visible explicitly because holders are reused; a holder that last showed a
            // sent row would otherwise keep accept hidden.
            acceptBtn.setVisibility(View.VISIBLE);
        }
        // Replaced on each bind, so clicks go to the listener of the latest bind.
        this.friendsRowInteraction = friendsRowInteraction;

    }
}
