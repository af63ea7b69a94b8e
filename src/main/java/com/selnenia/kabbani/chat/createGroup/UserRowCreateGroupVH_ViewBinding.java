/*
 * Wires a selectable user row. Four views are stored in the holder's fields. The parent layout is
 * both stored and given a click listener that forwards to onViewClicked. That view is also kept in
 * viewParentLayout, so unbind can detach the listener after nulling the fields.
 */
package com.selnenia.kabbani.chat.createGroup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for UserRowCreateGroupVH. A missing or mistyped view throws.
 */
public class UserRowCreateGroupVH_ViewBinding implements Unbinder {
  private UserRowCreateGroupVH target;

  /**
   * Held only so unbind can remove the click listener, because the holder's own field has already
   * been nulled by then.
   */
  private View viewParentLayout;

  public UserRowCreateGroupVH_ViewBinding(final UserRowCreateGroupVH target, View source) {
    this.target = target;

    View view;
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.already_added_tv = Utils.findRequiredViewAsType(source, R.id.already_added_tv, "field 'already_added_tv'", TextView.class);
    // The view is looked up untyped first and then cast, so one reference serves both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.parent_layout, "field 'parentLayout' and method 'onViewClicked'");
    target.parentLayout = Utils.castView(view, R.id.parent_layout, "field 'parentLayout'", LinearLayout.class);
    viewParentLayout = view;
    // Debounced, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserRowCreateGroupVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.userName = null;
    target.checkBox = null;
    target.already_added_tv = null;
    target.parentLayout = null;

    viewParentLayout.setOnClickListener(null);
    viewParentLayout = null;
  }
}
