/*
 * Row holder for still-image ads, used for both the INBODY and HEADER layouts. `bind` stores the
 * click handler, attaches a listener for the current ad and loads its picture.
 */
package com.selnenia.kabbani.ads.injections.viewHolders;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.MyAds;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderImage extends ViewHolder {

    public RelativeLayout parentLayout;
    public TextView textView;
    public SimpleDraweeView adsImage;
    ViewHolderAdsInteraction viewHolderInterAction;

    public ViewHolderImage(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parent_layout);
        textView = itemView.findViewById(R.id.text);
        adsImage = itemView.findViewById(R.id.ads_image);
    }

    public void bind(final MyAds myAds, ViewHolderAdsInteraction getInterAction) {


        this.viewHolderInterAction = getInterAction;


        // Set again on each bind, so a recycled row passes on the ad it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolderInterAction.onAdsClicked(myAds);
            }
        });

        // Logs the full media URL, but the view below shows the thumbnail URI instead.
        Log.d("testMediaUrl", myAds.getMediaUrl());
        adsImage.setImageURI(myAds.getMediaThumbnail());

    }

}
