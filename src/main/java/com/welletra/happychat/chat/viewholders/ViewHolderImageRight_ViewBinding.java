/*
 * Connects a ViewHolderImageRight to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it, then routes debounced clicks on the image to
 * showBigImage. unbind reverses this once, nulling the fields and removing the click listener. A
 * second call throws IllegalStateException.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderImageRight_ViewBinding implements Unbinder {
  private ViewHolderImageRight target;

  /**
   * Keeps the image view so that unbind can detach its click listener after the target's field is
   * cleared.
   */
  private View view2131427518;

  public ViewHolderImageRight_ViewBinding(final ViewHolderImageRight target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", CircleProgressView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    // The image is fetched untyped first because the same view is both a field and the click
    // source. It is then cast for the field.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'showBigImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    view2131427518 = view;
    // The debouncing listener drops rapid repeat taps before they reach showBigImage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderImageRight target = this.target;
    // A missing target means unbind has already run, so the second call fails rather than
    // dereferencing a cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.date = null;
    target.loader = null;
    target.statusImage = null;
    target.image = null;

    view2131427518.setOnClickListener(null);
    view2131427518 = null;
  }
}
