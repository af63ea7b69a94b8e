/*
 * Wires ViewHolderVideoRight to its row layout. The constructor looks up each view by id, casts it
 * to the field's type and assigns it to the holder, and it sets click listeners on the image and
 * play views that call showBigImage and playVideo. unbind reverses this by clearing the holder's
 * view fields and both listeners, and it may run only once.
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

import pl.droidsonroids.gif.GifTextView;

public class ViewHolderVideoRight_ViewBinding implements Unbinder {
  private ViewHolderVideoRight target;

  private View imageView;

  private View playView;

  public ViewHolderVideoRight_ViewBinding(ViewHolderVideoRight target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", CircleProgressView.class);
    target.gifTextView = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifTextView'", GifTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'showBigImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    // The clickable views are kept so that unbind can detach their listeners.
    imageView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'playVideo'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_downloader, "field 'textView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderVideoRight target = this.target;
    // A second unbind throws instead of clearing the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.statusImage = null;
    target.date = null;
    target.loader = null;
    target.gifTextView = null;
    target.image = null;
    target.play = null;
    target.textView = null;

    // Detaching the listeners stops them from holding the holder after unbind.
    imageView.setOnClickListener(null);
    imageView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
