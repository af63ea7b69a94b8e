/*
 * Fetches four views from the fragment's root view into its fields: the list, the empty-result
 * label, the search field and the create-group label. unbind nulls them. No view gets a listener
 * here.
 */
package com.selnenia.kabbani.chat.friendsRequest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

/**
 * ButterKnife binding for FriendsRequestListFragment. A missing or mistyped view throws.
 */
public class FriendsRequestListFragment_ViewBinding implements Unbinder {
  private FriendsRequestListFragment target;

  public FriendsRequestListFragment_ViewBinding(FriendsRequestListFragment target, View source) {
    this.target = target;

    target.userListRv = Utils.findRequiredViewAsType(source, R.id.user_list_rv, "field 'userListRv'", RecyclerView.class);
    target.noResultFoundTV = Utils.findRequiredViewAsType(source, R.id.no_result_tv, "field 'noResultFoundTV'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // Unlike in FriendsListFragment's binding, createGroupTv is only stored here and gets no click
    // listener.
    target.createGroupTv = Utils.findRequiredViewAsType(source, R.id.create_group_tv, "field 'createGroupTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendsRequestListFragment target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userListRv = null;
    target.noResultFoundTV = null;
    target.searchEt = null;
    target.createGroupTv = null;
  }
}
