/*
 * Wires a friend request row. Avatar, name, accept, reject and the whole row layout are each
 * stored in the holder and given a debounced listener that passes the tapped view to
 * onViewClicked. Because all five share one handler, the holder must tell them apart by the view
 * it receives. Each clickable view is also kept here so unbind can remove its listener after
 * nulling the holder's fields.
 */
package com.selnenia.kabbani.chat.friendsRequest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for FriendsRequestListVH. A missing or mistyped view throws.
 */
public class FriendsRequestListVH_ViewBinding implements Unbinder {
  private FriendsRequestListVH target;

  /**
   * These five references exist only for unbind, which detaches each listener and then drops the
   * reference.
   */
  private View viewUserImage;

  private View viewUserName;

  private View viewAcceptBtn;

  private View viewRejectBtn;

  private View viewParentLayout;

  public FriendsRequestListVH_ViewBinding(final FriendsRequestListVH target, View source) {
    this.target = target;

    View view;
    // Each view is found untyped, cast into its holder field, kept locally and then given a
    // listener, in that order.
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    viewUserImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Debounced like the others, so a quick double tap on accept reaches onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.accept_btn, "field 'acceptBtn' and method 'onViewClicked'");
    target.acceptBtn = Utils.castView(view, R.id.accept_btn, "field 'acceptBtn'", ImageView.class);
    viewAcceptBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_btn, "field 'rejectBtn' and method 'onViewClicked'");
    target.rejectBtn = Utils.castView(view, R.id.reject_btn, "field 'rejectBtn'", ImageView.class);
    viewRejectBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row layout gets the same handler as the buttons, so a tap on the row body also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.parent_layout, "field 'parentLayout' and method 'onViewClicked'");
    target.parentLayout = Utils.castView(view, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    viewParentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendsRequestListVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind throws at once.
    this.target = null;

    target.userImage = null;
    target.userName = null;
    target.acceptBtn = null;
    target.rejectBtn = null;
    target.parentLayout = null;

    // Listeners are removed through the kept view references, not through the holder's fields,
    // which are already null at this point.
    viewUserImage.setOnClickListener(null);
    viewUserImage = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewAcceptBtn.setOnClickListener(null);
    viewAcceptBtn = null;
    viewRejectBtn.setOnClickListener(null);
    viewRejectBtn = null;
    viewParentLayout.setOnClickListener(null);
    viewParentLayout = null;
  }
}
