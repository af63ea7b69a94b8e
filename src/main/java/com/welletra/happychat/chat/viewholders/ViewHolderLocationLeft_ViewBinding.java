/*
 * Connects a ViewHolderLocationLeft to the views in its item layout. The constructor finds the
 * nickname text, the location image and the date by id and stores them in the holder's fields. It
 * also makes a tap on the image call openMap. unbind undoes this once.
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

public class ViewHolderLocationLeft_ViewBinding implements Unbinder {
  private ViewHolderLocationLeft target;

  /**
   * Held so that unbind can later remove the click listener from the location image.
   */
  private View view7f0901a3;

  public ViewHolderLocationLeft_ViewBinding(final ViewHolderLocationLeft target, View source) {
    this.target = target;

    View view;
    target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
    // The image view is fetched as a plain View first, because the same reference gets both the
    // typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.location_image, "field 'image' and method 'openMap'");
    target.image = Utils.castView(view, R.id.location_image, "field 'image'", SimpleDraweeView.class);
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMap();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderLocationLeft target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTV = null;
    target.image = null;
    target.date = null;

    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
  }
}
