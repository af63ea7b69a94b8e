/*
 * Binds SearchFragment's progress_bar, recycler_view and search_et views into its fields, checking
 * each view's type. unbind nulls the fields and makes any second unbind throw.
 */
package com.selnenia.kabbani.chat.searchFriends;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

/**
 * ButterKnife binding for SearchFragment. A missing or mistyped view throws.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Expects the library RecyclerView type from com.welletra; an androidx RecyclerView under
    // recycler_view would fail this cast check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerView = null;
    target.searchEt = null;
  }
}
