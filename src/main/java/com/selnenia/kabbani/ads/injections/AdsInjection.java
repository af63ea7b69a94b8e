/*
 * Builds a block of stored ads that the recycler library inserts into a list. `injectAds` reads
 * the ad list for one screen key from local storage and gives each ad its own view type.
 * `onCreateViewHolder` picks a row layout from the ad's media type and tag. `onBindViewHolder`
 * reports a view hit the first time each ad is bound, then fills the row. All holders share one
 * click handler, which posts a click hit and then redirects.
 */
package com.selnenia.kabbani.ads.injections;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welletra.HappyDB.HappyDB;
import com.welletra.happiestrecyclerview.Injection;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.ads.AdsParser;
import com.selnenia.kabbani.ads.MyAds;
import com.selnenia.kabbani.ads.injections.viewHolders.EmptyViewHolder;
import com.selnenia.kabbani.ads.injections.viewHolders.ViewHolderAUDIO;
import com.selnenia.kabbani.ads.injections.viewHolders.ViewHolderAdsInteraction;
import com.selnenia.kabbani.ads.injections.viewHolders.ViewHolderGif;
import com.selnenia.kabbani.ads.injections.viewHolders.ViewHolderImage;
import com.selnenia.kabbani.ads.injections.viewHolders.ViewHolderVIDEO;
import com.selnenia.kabbani.ads.networkLayer.ApisAds;
import com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction;
import com.selnenia.kabbani.redirection.RedirectionManager;

import java.util.ArrayList;

public class AdsInjection extends Injection {

    /**
     * Used to inflate the fallback row, to post hits and to redirect on click.
     */
    private Activity activity;

    /**
     * Stored ads for one screen, looked up by view type minus one.
     */
    private ArrayList<MyAds> adsArrayList;

    /**
     * A single click handler that is passed to every holder when it is bound.
     */
    private ViewHolderAdsInteraction viewHolderInteraction;

    /**
     * Each of the three public factories differs only in its storage key. A factory returns null
     * when no ads are stored under that key, so callers must check the result.
     */
    public static AdsInjection injectNEWSAds(Activity activity) {
        return injectAds(activity, "NEWS_INBODY");
    }

    public static AdsInjection injectHOMEPAGEAds(Activity activity) {
        return injectAds(activity, "HOMEPAGE_INBODY");
    }

    public static AdsInjection injectSURVEYAds(Activity activity) {
        return injectAds(activity, "SURVEY_INBODY");
    }

    /**
     * Reads from the "MyAds" store. The empty check below has to run before the constructor,
     * because the constructor reads element 0.
     */
    private static AdsInjection injectAds(Activity activity, String key) {
        HappyDB happyDB = new HappyDB("MyAds", activity);


        ArrayList<MyAds> adsArrayList = happyDB.getArrayList(key, MyAds.class);


        if (adsArrayList == null || adsArrayList.isEmpty())
            return null;


        // View types are 1-based ad indexes. For example, three ads give [1, 2, 3], and view type
        // 2 maps to adsArrayList.get(1).
        ArrayList<Integer> viewTypes = new ArrayList<>();
        for (int i = 0; i < adsArrayList.size(); i++) {
            viewTypes.add(i + 1);
        }


        return new AdsInjection(activity, viewTypes, adsArrayList);
    }

    public AdsInjection(Activity activity, ArrayList<Integer> viewTypes, ArrayList<MyAds> adsArrayList) {
        // Start position and repetition come from the first ad only and apply to the whole block.
        // A list that is empty here throws.
        super(viewTypes, adsArrayList.get(0).getStartPosition(), adsArrayList.get(0).getRepitition(), "News");
        this.activity = activity;

        this.adsArrayList = adsArrayList;

        // The handler captures the activity. It posts the hit before it redirects.
        viewHolderInteraction = new ViewHolderAdsInteraction() {
            @Override
            public void onAdsClicked(MyAds myAds) {
                AdsAction adsAction = new AdsAction();
                adsAction.setCategoryGuid(myAds.getCategoryGUID());
                adsAction.setGuid(myAds.getAdsGUID());
                adsAction.setTypeTag("CLICK");
                adsAction.setUserID(GlobalMethods.getUserID());

                AdsParser.makeHitPost(activity, adsAction, "action.Ads_CLICK", ApisAds.class);

                RedirectionManager.redirect(activity, myAds);
            }
        };


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup injection, int viewType) {
        View view = null;
        // Reverses the +1 from injectAds. For example, viewType 1 resolves to the first ad.
        MyAds myAds = adsArrayList.get(viewType - 1);
        // an unknown ad tag falls through to the next media type's layouts
        switch (myAds.getMediaTypeValue()) {
            // Both tags inflate the same GIF row. Only media type 1 uses different layouts for
            // INBODY and HEADER.
            case 7:
                switch (myAds.getAdTag()) {
                    case "INBODY":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_gif_row, injection, false);
                        return new ViewHolderGif(view);
                    case "HEADER":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_gif_row, injection, false);
                        return new ViewHolderGif(view);
                }

            case 1:
                switch (myAds.getAdTag()) {
                    case "INBODY":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_image_row_inbody, injection, false);
                        return new ViewHolderImage(view);
                    case "HEADER":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_image_row, injection, false);
                        return new ViewHolderImage(view);
                }

            case 2:
                switch (myAds.getAdTag()) {
                    case "INBODY":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_video_row, injection, false);
                        return new ViewHolderVIDEO(view);
                    case "HEADER":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_video_row, injection, false);
                        return new ViewHolderVIDEO(view);
                }

            case 3:
                switch (myAds.getAdTag()) {
                    case "INBODY":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_audio_row, injection, false);
                        return new ViewHolderAUDIO(view);
                    case "HEADER":
                        view = LayoutInflater.from(injection.getContext()).inflate(R.layout.ads_audio_row, injection, false);
                        return new ViewHolderAUDIO(view);
                }
        }

        // Reached for any media type other than 7, 1, 2 or 3. Also reached for a tag other than
        // INBODY or HEADER, because the same tag fails every inner switch it falls through.
        view = activity.getLayoutInflater().inflate(R.layout.ads_row, null);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {


        // The position is treated as 1-based, like the view types. Position 1 reads the first ad.
        MyAds myAds = adsArrayList.get(i - 1);

        // The flag lives on the shared list entry, so a rebind while scrolling does not post a
        // second view hit for the same ad object.
        if (!myAds.isView) {
            myAds.isView = true;

            AdsAction adsAction = new AdsAction();
            adsAction.setCategoryGuid(myAds.getCategoryGUID());
            adsAction.setGuid(myAds.getAdsGUID());
            adsAction.setTypeTag("VIEW");
            adsAction.setUserID(GlobalMethods.getUserID());

            AdsParser.makeHitPost(activity, adsAction, "action.Ads_CLICK", ApisAds.class);

        }


        // The view hit is already posted before this return, so ads that show as the fallback row
        // are still counted.
        if (viewHolder instanceof EmptyViewHolder)
            return;

        // Each cast assumes the holder was created for an ad of the same media type. A mismatch
        // throws ClassCastException.
        switch (myAds.getMediaTypeValue()) {
            case 1:
                ViewHolderImage viewHolderImage = (ViewHolderImage) viewHolder;
                viewHolderImage.bind(myAds, viewHolderInteraction);
                break;
            case 2:
                ViewHolderVIDEO viewHolderVIDEO = (ViewHolderVIDEO) viewHolder;
                viewHolderVIDEO.bind(myAds, viewHolderInteraction);
                break;
            case 3:
                ViewHolderAUDIO viewHolderAUDIO = (ViewHolderAUDIO) viewHolder;
                viewHolderAUDIO.bind(myAds, viewHolderInteraction);
                break;
            case 7:
                ViewHolderGif viewHolderGif = (ViewHolderGif) viewHolder;
                viewHolderGif.bind(myAds, viewHolderInteraction);
                break;

        }


    }

}
