/*
 * Fills four fields from the fragment's root view: the create-group label, the list, the
 * empty-result label and the search field. Taps on the label call the no-argument onViewClicked.
 * unbind nulls the four fields and then detaches that one listener.
 */
package com.selnenia.kabbani.chat.friendsScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

/**
 * ButterKnife binding for BlockListFragments. A missing or mistyped view throws.
 */
public class BlockListFragments_ViewBinding implements Unbinder {
  private BlockListFragments target;

  /**
   * Kept only so unbind can detach the label's listener.
   */
  private View viewCreateGroupTv;

  public BlockListFragments_ViewBinding(final BlockListFragments target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_group_tv, "field 'createGroupTv' and method 'onViewClicked'");
    target.createGroupTv = Utils.castView(view, R.id.create_group_tv, "field 'createGroupTv'", TextView.class);
    viewCreateGroupTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments here, so the handler does not learn which view was
        // tapped. This label is the only view wired to it.
        target.onViewClicked();
      }
    });
    target.userListRv = Utils.findRequiredViewAsType(source, R.id.user_list_rv, "field 'userListRv'", RecyclerView.class);
    target.noResultFoundTV = Utils.findRequiredViewAsType(source, R.id.no_result_tv, "field 'noResultFoundTV'", TextView.class);
    // The search field is only stored; this binding attaches no text watcher to it.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    BlockListFragments target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.createGroupTv = null;
    target.userListRv = null;
    target.noResultFoundTV = null;
    target.searchEt = null;

    viewCreateGroupTv.setOnClickListener(null);
    viewCreateGroupTv = null;
  }
}
