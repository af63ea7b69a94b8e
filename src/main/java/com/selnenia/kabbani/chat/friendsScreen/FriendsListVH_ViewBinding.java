/*
 * Binds a friend-list row: the user_image and user_name views go into the holder's fields, and a
 * debounced tap on rootView calls onViewClicked. unbind clears those fields, detaches the listener
 * and makes a second unbind throw.
 */
package com.selnenia.kabbani.chat.friendsScreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for FriendsListVH. A missing or mistyped view throws.
 */
public class FriendsListVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FriendsListVH target;

  /**
   * Held only so unbind can remove the click listener it attached.
   */
  private View viewRootview;

  public FriendsListVH_ViewBinding(final FriendsListVH target, View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onViewClicked'");
    viewRootview = view;
    // DebouncingOnClickListener ignores taps that arrive before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FriendsListVH target = this.target;
    // An unbind after the first one fails here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userName = null;

    viewRootview.setOnClickListener(null);
    viewRootview = null;
  }
}
