/*
 * Binds BannerAds' recycler view and page indicator to views found under a source view, through
 * ButterKnife's Unbinder, and clears both fields again in unbind.
 */
package com.selnenia.kabbani.ads.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.rd.PageIndicatorView;

public class BannerAds_ViewBinding implements Unbinder {
  private BannerAds target;

  public BannerAds_ViewBinding(BannerAds target) {
    // Searches the target itself for the views, so BannerAds must be a View.
    this(target, target);
  }

  public BannerAds_ViewBinding(BannerAds target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    BannerAds target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pageIndicatorView = null;
  }
}
