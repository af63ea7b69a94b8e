/*
 * Row holder for GIF ads. `bind` stores the click handler, attaches a listener for the current ad,
 * and gives the drawee view a Fresco controller that loads the full media URL.
 */
package com.selnenia.kabbani.ads.injections.viewHolders;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.MyAds;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderGif extends ViewHolder {

    public RelativeLayout parentLayout;
    public TextView textView;
    public SimpleDraweeView adsImage;
    ViewHolderAdsInteraction viewHolderInterAction;

    public ViewHolderGif(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parent_layout);
        textView = itemView.findViewById(R.id.text);
        adsImage = itemView.findViewById(R.id.ads_image);
    }

    public void bind(final MyAds myAds, ViewHolderAdsInteraction holderAdsInteraction) {


        this.viewHolderInterAction = holderAdsInteraction;


        // Replacing the listener on each bind keeps clicks tied to the ad the recycled row now
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolderInterAction.onAdsClicked(myAds);
            }
        });

        // Logs the media URL under the tag "testMediaUrl" on every bind.
        Log.d("testMediaUrl", myAds.getMediaUrl());
        // The animation starts by itself once the image has loaded. A new controller is built on
        // each bind, so a reused row switches to the new ad's media.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(myAds.getMediaUrl())
                .setAutoPlayAnimations(true)
                .build();

        // Replaces any controller left over from the row's previous ad.
        adsImage.setController(controller);

    }

}
