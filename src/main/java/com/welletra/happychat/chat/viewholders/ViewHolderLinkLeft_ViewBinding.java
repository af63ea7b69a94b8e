/*
 * Connects a ViewHolderLinkLeft to its layout. The constructor finds each required view by id and
 * assigns it, typed, to the matching field, including the package-private nickNameTV. It then
 * sends debounced clicks on main_layout to openLink. unbind works once: it nulls every field and
 * removes the click listener, and a second call throws IllegalStateException.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderLinkLeft_ViewBinding implements Unbinder {
  private ViewHolderLinkLeft target;

  /**
   * Holds main_layout, which has no field of its own, so that unbind can still remove its click
   * listener.
   */
  private View view2131427550;

  public ViewHolderLinkLeft_ViewBinding(final ViewHolderLinkLeft target, View source) {
    this.target = target;

    View view;
    target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.linkTV = Utils.findRequiredViewAsType(source, R.id.link, "field 'linkTV'", AppCompatTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.site_name = Utils.findRequiredViewAsType(source, R.id.site_name, "field 'site_name'", AppCompatTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    // Looked up only as a click source, so it is not cast to any type.
    view = Utils.findRequiredView(source, R.id.main_layout, "method 'openLink'");
    view2131427550 = view;
    // The debouncing listener drops rapid repeat taps before they reach openLink.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLink();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderLinkLeft target = this.target;
    // A cleared target marks an earlier unbind, so calling it again fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTV = null;
    target.date = null;
    target.linkTV = null;
    target.description = null;
    target.title = null;
    target.site_name = null;
    target.image = null;
    target.loader = null;

    view2131427550.setOnClickListener(null);
    // Dropping the reference lets the layout view be released with the holder.
    view2131427550 = null;
  }
}
