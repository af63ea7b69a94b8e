/*
 * Binds one friend row in a group-member picker. The avatar, name and checkbox state come from a
 * ChatUserInterface. A checkbox click reports the row's adapter position and new checked state to
 * the listener passed to setData. Users already in the group show a label instead of the checkbox,
 * so they cannot be checked from this row.
 */
package com.selnenia.kabbani.chat.createGroup;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserRowCreateGroupVH extends ViewHolder {

    @BindView(R.id.user_image)
    SimpleDraweeView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.already_added_tv)
    TextView already_added_tv;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    OnUserInteractionListener onUserInteractionListener;

    public UserRowCreateGroupVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
    }

    public void setData(ChatUserInterface chatUserListModel, OnUserInteractionListener mListener) {
        userImage.setImageURI(Uri.parse(chatUserListModel.getImage()));
        userName.setText(chatUserListModel.getName());
        checkBox.setChecked(chatUserListModel.isChecked());
        onUserInteractionListener = mListener;
        // Exactly one of the checkbox and the already-added label is visible for any row.
        checkBox.setVisibility(chatUserListModel.isAddedToGroup() ? View.GONE : View.VISIBLE);
        already_added_tv.setVisibility(chatUserListModel.isAddedToGroup() ? View.VISIBLE : View.GONE);

        // The listener is set again on each bind, so it reports the position the row holds when
        // clicked. The parent layout is passed as the view.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserInteractionListener.onItemChecked(parentLayout, getAdapterPosition(), checkBox.isChecked());
            }
        });
    }

    @OnClick({R.id.parent_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }
}
