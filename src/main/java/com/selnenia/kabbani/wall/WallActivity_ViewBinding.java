/*
 * Butter Knife binding for WallActivity: after the base class binds its views, the view pager is
 * looked up and stored on the activity, and unbind clears it before letting the base class clear
 * its part.
 */
package com.selnenia.kabbani.wall;

import android.view.View;

import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.components.viewPager.FriendsViewPager;

public class WallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WallActivity target;

  public WallActivity_ViewBinding(WallActivity target) {
    // Binds against the whole window when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public WallActivity_ViewBinding(WallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FriendsViewPager.class);
  }

  @Override
  public void unbind() {
    WallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
