/*
 * Fills BannerViewHolder's image and description fields from the row view by id, casting each to
 * its expected type, and clears them again on unbind.
 */
package com.selnenia.kabbani.ads.banner;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewHolder target;

  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'image'", SimpleDraweeView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.banner_desc, "field 'description'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BannerViewHolder target = this.target;
    // Unbind may run only once: the target reference is cleared, so a second call throws instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.description = null;
  }
}
