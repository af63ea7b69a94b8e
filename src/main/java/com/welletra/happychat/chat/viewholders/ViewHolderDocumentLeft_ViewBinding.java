/*
 * Connects ViewHolderDocumentLeft's fields to the views in its row and routes taps on linearlayout
 * to showBigImage. The constructor looks up each required view by id and fails if it is missing or
 * of another type. unbind clears those references and the click listener.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;

public class ViewHolderDocumentLeft_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null target marks the binding as cleared, so a second unbind throws.
   */
  private ViewHolderDocumentLeft target;

  private View linearLayoutView;

  public ViewHolderDocumentLeft_ViewBinding(final ViewHolderDocumentLeft target, View source) {
    this.target = target;

    View view;
    target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.title, "field 'text'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_downloader, "field 'textView'", AppCompatTextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.linearlayout, "method 'showBigImage'");
    linearLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
    // showBigImage twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderDocumentLeft target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTV = null;
    target.text = null;
    target.date = null;
    target.image = null;
    target.textView = null;
    target.loader = null;

    // The listener is removed so the row view no longer calls into the holder after unbinding.
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
