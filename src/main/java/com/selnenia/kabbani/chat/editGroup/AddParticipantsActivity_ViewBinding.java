/*
 * Binds AddParticipantsActivity's view fields to the views in its layout. Clicks on the create and
 * cancel views are routed to onViewClicked through debouncing listeners. unbind clears every field
 * and listener, and it can only run once; a second call throws IllegalStateException.
 */
package com.selnenia.kabbani.chat.editGroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class AddParticipantsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddParticipantsActivity target;

  /**
   * Kept so unbind can detach the create view's click listener.
   */
  private View view7f0800ce;

  /**
   * Kept so unbind can detach the cancel view's click listener.
   */
  private View view7f0800a4;

  @UiThread
  public AddParticipantsActivity_ViewBinding(AddParticipantsActivity target) {
    // Looks views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddParticipantsActivity_ViewBinding(final AddParticipantsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is absent from the
    // layout.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_tv, "field 'createTv' and method 'onViewClicked'");
    target.createTv = Utils.castView(view, R.id.create_tv, "field 'createTv'", TextView.class);
    view7f0800ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view7f0800a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.horizantalRecycler = Utils.findRequiredViewAsType(source, R.id.horizantal_recycler, "field 'horizantalRecycler'", RecyclerView.class);
    target.verticalRecycler = Utils.findRequiredViewAsType(source, R.id.vertical_list, "field 'verticalRecycler'", com.welletra.happiestrecyclerview.RecyclerView.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
  }

  @Override
  public void unbind() {
    AddParticipantsActivity target = this.target;
    // target doubles as the bound flag: it is set to null here, so a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.createTv = null;
    target.cancelTv = null;
    target.horizantalRecycler = null;
    target.verticalRecycler = null;
    target.expandableLayout = null;

    // Listeners are removed so the views no longer call into the released activity.
    view7f0800ce.setOnClickListener(null);
    view7f0800ce = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;

    // The parent clears its own bindings last.
    super.unbind();
  }
}
