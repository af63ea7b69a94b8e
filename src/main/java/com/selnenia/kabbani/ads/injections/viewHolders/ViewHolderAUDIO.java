/*
 * Row holder for audio ads. It looks up its views once in the constructor, and `bind` sets the
 * click target and the picture for whichever ad the row currently shows.
 */
package com.selnenia.kabbani.ads.injections.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.MyAds;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderAUDIO extends ViewHolder {

    public RelativeLayout parentLayout;
    public TextView textView;
    public SimpleDraweeView adsImage;
    ViewHolderAdsInteraction viewHolderInterAction;

    public ViewHolderAUDIO(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parent_layout);
        textView = itemView.findViewById(R.id.text);
        adsImage = itemView.findViewById(R.id.ads_image);
    }

    /**
     * Called on every bind. Setting the listener again replaces the old one, so a recycled row
     * reports the ad it now shows.
     */
    public void bind(final MyAds myAds, ViewHolderAdsInteraction holderAdsInteraction) {


        this.viewHolderInterAction = holderAdsInteraction;


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the handler field at click time, so the handler from the latest bind is
                // used.
                viewHolderInterAction.onAdsClicked(myAds);
            }
        });


        // Loads only the ad's thumbnail URI into the drawee view.
        adsImage.setImageURI(myAds.getMediaThumbnail());

    }

}
