/*
 * Connects a ViewHolderTextLeft to its item layout. The constructor looks up the nickname, message
 * text and date views by id and assigns them to the holder. unbind clears all three fields and
 * throws if it is called a second time.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welletra.happychat.R;

public class ViewHolderTextLeft_ViewBinding implements Unbinder {
  private ViewHolderTextLeft target;

  public ViewHolderTextLeft_ViewBinding(ViewHolderTextLeft target, View source) {
    this.target = target;

    target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderTextLeft target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTV = null;
    target.text = null;
    target.date = null;
  }
}
