/*
 * Connects a ViewHolderVideoLeft to its item layout. The constructor looks up the nickname,
 * caption, animated indicator, date, thumbnail, play icon, download text and circular loader by id
 * and assigns them to the holder. A tap on the thumbnail goes to showBigImage. unbind clears every
 * field and the listener, and throws if it is called a second time.
 */
package com.welletra.happychat.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welletra.happychat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.droidsonroids.gif.GifTextView;

public class ViewHolderVideoLeft_ViewBinding implements Unbinder {
  private ViewHolderVideoLeft target;

  /**
   * Held so that unbind can remove the click listener it attaches to the thumbnail.
   */
  private View view7f090144;

  public ViewHolderVideoLeft_ViewBinding(final ViewHolderVideoLeft target, View source) {
    this.target = target;

    View view;
    target.nickNameTV = Utils.findRequiredViewAsType(source, R.id.nickNameTV, "field 'nickNameTV'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
    target.gifTextView = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifTextView'", GifTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    // The thumbnail is found as a plain View so that one reference can be cast into the field and
    // also get the click listener.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'showBigImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    view7f090144 = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one tap
    // does not start two downloads or two gallery screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBigImage();
      }
    });
    // Each required lookup throws if its id is missing or the view has a different type.
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_downloader, "field 'textView'", AppCompatTextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    ViewHolderVideoLeft target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTV = null;
    target.text = null;
    target.gifTextView = null;
    target.date = null;
    target.image = null;
    target.play = null;
    target.textView = null;
    target.loader = null;

    // Removing the listener stops the thumbnail from calling a holder that has been unbound.
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
  }
}
