/*
 * Stores four views from the friends fragment's root view: the list, the search field, the
 * create-group label and the empty-result label. Taps on the label go to the no-argument
 * onViewClicked. unbind nulls the four fields and then removes the listener through the kept view.
 */
package com.selnenia.kabbani.chat.friendsScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for FriendsListFragment. A missing or mistyped view throws.
 */
public class FriendsListFragment_ViewBinding implements Unbinder {
  private FriendsListFragment target;

  private View viewCreateGroupTv;

  public FriendsListFragment_ViewBinding(final FriendsListFragment target, View source) {
    this.target = target;

    View view;
    // The list type is written out in full because it is not imported. It is the same RecyclerView
    // class the other list fragments bind.
    target.userListRv = Utils.findRequiredViewAsType(source, R.id.user_list_rv, "field 'userListRv'", com.welletra.happiestrecyclerview.RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_group_tv, "field 'createGroupTv' and method 'onViewClicked'");
    target.createGroupTv = Utils.castView(view, R.id.create_group_tv, "field 'createGroupTv'", TextView.class);
    viewCreateGroupTv = view;
    // Debounced, so rapid repeated taps on the label call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.noResultFoundTV = Utils.findRequiredViewAsType(source, R.id.no_result_tv, "field 'noResultFoundTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind nulls target, so a second one throws.
    this.target = null;

    target.userListRv = null;
    target.searchEt = null;
    target.createGroupTv = null;
    target.noResultFoundTV = null;

    viewCreateGroupTv.setOnClickListener(null);
    viewCreateGroupTv = null;
  }
}
