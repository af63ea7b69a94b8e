/*
 * Finds the fragment's search field and user list under the given root view and writes them into
 * its fields. unbind nulls both fields again.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

/**
 * ButterKnife binding for ChatUserListFragment. A missing or mistyped view throws.
 */
public class ChatUserListFragment_ViewBinding implements Unbinder {
  private ChatUserListFragment target;

  public ChatUserListFragment_ViewBinding(ChatUserListFragment target, View source) {
    this.target = target;

    // source is the fragment's root view, and both lookups search only beneath it.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.userListRv = Utils.findRequiredViewAsType(source, R.id.user_list_rv, "field 'userListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatUserListFragment target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.userListRv = null;
  }
}
