/*
 * Holds one banner row's image and description views, looked up by id through ButterKnife when the
 * holder is built.
 */
package com.selnenia.kabbani.ads.banner;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerViewHolder extends RecyclerView.ViewHolder {


    View mParent;
    @BindView(R.id.banner_image)
    public SimpleDraweeView image;

    @BindView(R.id.banner_desc)
    public AppCompatTextView description;

    public BannerViewHolder(View parent) {
        super(parent);

        mParent = parent;
        // Binding throws if either id is missing from the row layout or has the wrong view type.
        ButterKnife.bind(this, parent);
    }

    public static BannerViewHolder newInstance(View parent) {
        return new BannerViewHolder(parent);
    }

}
