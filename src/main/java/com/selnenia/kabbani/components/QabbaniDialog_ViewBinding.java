/*
 * Binds QabbaniDialog's title, logo and description views and its two buttons. Both buttons send
 * debounced taps to the same onViewClicked(View), which receives the tapped view and so can tell
 * the left button from the right. unbind clears the fields, detaches both listeners and makes any
 * second unbind throw.
 */
package com.selnenia.kabbani.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;

/**
 * ButterKnife binding for QabbaniDialog. A missing or mistyped view throws.
 */
public class QabbaniDialog_ViewBinding implements Unbinder {
  private QabbaniDialog target;

  private View viewLeftBtn;

  private View viewRigthBtn;

  @UiThread
  public QabbaniDialog_ViewBinding(QabbaniDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's content has to be set
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QabbaniDialog_ViewBinding(final QabbaniDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // One lookup serves both the leftBtn field and its click listener, and castView checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", TextView.class);
    viewLeftBtn = view;
    // The view is passed through as p0, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the rigth_btn id and rigthBtn field exactly as the layout and the dialog name them.
    view = Utils.findRequiredView(source, R.id.rigth_btn, "field 'rigthBtn' and method 'onViewClicked'");
    target.rigthBtn = Utils.castView(view, R.id.rigth_btn, "field 'rigthBtn'", TextView.class);
    viewRigthBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QabbaniDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.logo = null;
    target.description = null;
    target.leftBtn = null;
    target.rigthBtn = null;

    // Listeners are removed after the fields are cleared; the saved view references keep this
    // possible even though leftBtn and rigthBtn are already null.
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRigthBtn.setOnClickListener(null);
    viewRigthBtn = null;
  }
}
