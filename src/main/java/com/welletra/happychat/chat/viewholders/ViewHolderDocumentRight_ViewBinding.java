/*
 * Connects ViewHolderDocumentRight's fields to its row views and wires two tap targets: image
 * calls showBigImage and main_layout calls playVideo. Each lookup fails when the binding is built
 * if the id is missing or the view is of the wrong type. unbind reverses all of this once and
 * clears both listeners.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;

public class ViewHolderDocumentRight_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the binding as cleared.
   */
  private ViewHolderDocumentRight target;

  private View imageClickView;

  private View mainLayoutView;

  public ViewHolderDocumentRight_ViewBinding(final ViewHolderDocumentRight target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.title, "field 'text'", AppCompatTextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    // The image view is both a field and a click target, so it is found once, cast separately and
    // kept in imageClickView for unbind.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'showBigImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_downloader, "field 'textView'", AppCompatTextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.main_layout, "method 'playVideo'");
    mainLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
    // playVideo twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolderDocumentRight target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.statusImage = null;
    target.date = null;
    target.image = null;
    target.textView = null;
    target.loader = null;

    // Both listeners are removed so the row views no longer call into the holder after unbinding.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
