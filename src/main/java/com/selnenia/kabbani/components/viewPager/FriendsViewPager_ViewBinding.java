/*
 * Binds FriendsViewPager's tabs and viewpager views into its fields, checking their types, and
 * nulls them on unbind.
 */
package com.selnenia.kabbani.components.viewPager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for FriendsViewPager. A missing or mistyped view throws.
 */
public class FriendsViewPager_ViewBinding implements Unbinder {
  private FriendsViewPager target;

  public FriendsViewPager_ViewBinding(FriendsViewPager target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // The viewpager view has to be this package's RtlViewPager, or the type check throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", RtlViewPager.class);
  }

  @Override
  public void unbind() {
    FriendsViewPager target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
