/*
 * Binds AvailableJobFragment's fields to views inside a given source view and sends clicks on
 * three views to the fragment's onViewClicked. Unlike the activity bindings, it implements
 * Unbinder itself, so unbind has no base class to hand off to. The clicked views are kept in
 * private fields only so unbind can detach their listeners.
 */
package com.selnenia.kabbani.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.selnenia.kabbani.R;

public class AvailableJobFragment_ViewBinding implements Unbinder {
  private AvailableJobFragment target;

  private View viewAddImage;

  private View viewExpandCollapse;

  private View viewContainer;

  /**
   * This is the only constructor: the caller passes the fragment's inflated view as source.
   */
  @UiThread
  public AvailableJobFragment_ViewBinding(final AvailableJobFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_image, "field 'addJobIV' and method 'onViewClicked'");
    target.addJobIV = Utils.castView(view, R.id.add_image, "field 'addJobIV'", ImageView.class);
    viewAddImage = view;
    // DebouncingOnClickListener ignores a click that follows too closely on the previous one, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The expand control and the container have no field in the fragment; onViewClicked must tell
    // all three apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.expand_collapse_iv, "method 'onViewClicked'");
    viewExpandCollapse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onViewClicked'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AvailableJobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addJobIV = null;
    target.progressBar = null;
    target.content = null;
    target.searchEt = null;
    target.recyclerView = null;

    // Listeners are removed so the views no longer reference the fragment after unbinding.
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewExpandCollapse.setOnClickListener(null);
    viewExpandCollapse = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
