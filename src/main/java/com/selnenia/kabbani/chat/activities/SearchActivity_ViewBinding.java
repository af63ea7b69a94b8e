/*
 * Looks up view_pager in the given root, casts it to FriendsViewPager and stores it in the
 * activity's viewPager field. unbind clears that field and the target, and throws if called a
 * second time.
 */
package com.selnenia.kabbani.chat.activities;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;

/**
 * ButterKnife binding for SearchActivity. A missing or mistyped view throws.
 */
public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the activity's window decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FriendsViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    // The base binding clears its own views last.
    super.unbind();
  }
}
