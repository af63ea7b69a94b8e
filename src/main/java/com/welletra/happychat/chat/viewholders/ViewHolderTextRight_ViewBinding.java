/*
 * Connects a ViewHolderTextRight to its item layout. The constructor finds the message text, the
 * date and the status icon by id and assigns them to the holder's fields. unbind clears the three
 * fields and throws if it is called again.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welletra.happychat.R;

public class ViewHolderTextRight_ViewBinding implements Unbinder {
  private ViewHolderTextRight target;

  public ViewHolderTextRight_ViewBinding(ViewHolderTextRight target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderTextRight target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the item's views alive after unbinding.
    target.text = null;
    target.date = null;
    target.statusImage = null;
  }
}
