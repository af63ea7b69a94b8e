/*
 * Connects a ViewHolderLocationRight to its item layout. The constructor finds the location image,
 * the date and the status icon by id and assigns them to the holder. A tap on the image calls
 * openMap through a debouncing listener. unbind clears those fields and the listener, and may run
 * only once.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderLocationRight_ViewBinding implements Unbinder {
  private ViewHolderLocationRight target;

  /**
   * Held so that unbind can remove the listener it attaches to the location image.
   */
  private View view7f0901a3;

  public ViewHolderLocationRight_ViewBinding(final ViewHolderLocationRight target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.location_image, "field 'image' and method 'openMap'");
    target.image = Utils.castView(view, R.id.location_image, "field 'image'", SimpleDraweeView.class);
    view7f0901a3 = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession, so one tap
    // opens the map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMap();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderLocationRight target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.date = null;
    target.statusImage = null;

    // Removing the listener lets the view stop referring to the holder after unbinding.
    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
  }
}
