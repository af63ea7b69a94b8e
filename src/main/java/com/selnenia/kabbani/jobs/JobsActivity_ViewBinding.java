/*
 * Binds JobsActivity's view pager from a root view and clears it again on unbind; the one-argument
 * constructor uses the window's decor view as that root.
 */
package com.selnenia.kabbani.jobs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;

public class JobsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private JobsActivity target;

  @UiThread
  public JobsActivity_ViewBinding(JobsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobsActivity_ViewBinding(JobsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws, naming field 'viewPager', if R.id.view_pager is missing or is not a
    // FriendsViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FriendsViewPager.class);
  }

  @Override
  public void unbind() {
    JobsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
