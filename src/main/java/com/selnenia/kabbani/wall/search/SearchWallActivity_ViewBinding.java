/*
 * Looks up the search screen's list, query box and empty-result label in the activity's view tree
 * and stores each on its field, then clears those fields on unbind.
 */
package com.selnenia.kabbani.wall.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.welletra.happiestrecyclerview.RecyclerView;

public class SearchWallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchWallActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set or the
   * required lookups throw.
   */
  public SearchWallActivity_ViewBinding(SearchWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchWallActivity_ViewBinding(SearchWallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.tvNoResults = Utils.findRequiredViewAsType(source, R.id.tvNoResults, "field 'tvNoResults'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchWallActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEt = null;
    target.tvNoResults = null;

    super.unbind();
  }
}
