/*
 * Finds the seven views of a conversation row below the row's root and stores them in the holder's
 * fields: layout, avatar, logo, last message, name, time and unread count. unbind nulls the same
 * seven. No click listener is attached here, so the holder gets no taps through this binding.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for UserRowChatListVH. A missing or mistyped view throws.
 */
public class UserRowChatListVH_ViewBinding implements Unbinder {
  private UserRowChatListVH target;

  /**
   * The lookups run in this order. If a view is missing, the fields before it are already set and
   * the ones after it stay unset.
   */
  public UserRowChatListVH_ViewBinding(UserRowChatListVH target, View source) {
    this.target = target;

    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.userLastMsg = Utils.findRequiredViewAsType(source, R.id.user_last_msg, "field 'userLastMsg'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.nbrOfUnread = Utils.findRequiredViewAsType(source, R.id.number_of_unread, "field 'nbrOfUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRowChatListVH target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLayout = null;
    target.userImage = null;
    target.logo = null;
    target.userLastMsg = null;
    target.userName = null;
    target.time = null;
    target.nbrOfUnread = null;
  }
}
