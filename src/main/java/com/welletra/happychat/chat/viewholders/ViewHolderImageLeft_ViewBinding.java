/*
 * Connects ViewHolderImageLeft's fields to its row views and sends taps on the image to
 * showBigImage. A lookup fails when the binding is built if a required id is missing or has
 * another type. unbind clears the fields and the listener, and it throws if called twice.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderImageLeft_ViewBinding implements Unbinder {
  private ViewHolderImageLeft target;

  private View imageClickView;

  public ViewHolderImageLeft_ViewBinding(final ViewHolderImageLeft target, View source) {
    this.target = target;

    View view;
    target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    // image is both a field and the click target, so the one view is found, cast to
    // SimpleDraweeView and kept for unbind.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'showBigImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    imageClickView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not open the
    // gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderImageLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTV = null;
    target.text = null;
    target.date = null;
    target.image = null;

    // The listener is removed before the reference is dropped, so the image no longer calls into
    // the holder.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
