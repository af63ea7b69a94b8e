/*
 * Turns a list of ads into banner rows, choosing a row layout and holder from each ad's media type
 * value. Binding an ad for the first time posts a VIEW hit. Tapping it through the shared
 * viewHolderInteraction posts a CLICK hit and then notifies the host through
 * OnBannerAdsInterAction. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on
 * the type values for the holder casts to succeed.
 */
package com.selnenia.kabbani.ads.banner;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.ApplicationContext;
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

import java.util.ArrayList;

public class BannerCursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ViewHolderAdsInteraction viewHolderInteraction;
    ArrayList<MyAds> adsList = new ArrayList<>();
    Activity activity;
    OnBannerAdsInterAction onBannerInterAction;

    public BannerCursorRecyclerAdapter(Activity activity, OnBannerAdsInterAction onBannerInterAction) {
        this.activity = activity;
        this.onBannerInterAction = onBannerInterAction;

        // One listener shared by every holder; the hit is posted before the host callback runs.
        viewHolderInteraction = new ViewHolderAdsInteraction() {
            @Override
            public void onAdsClicked(MyAds myAds) {
                AdsAction adsAction = new AdsAction();
                adsAction.setCategoryGuid(myAds.getCategoryGUID());
                adsAction.setGuid(myAds.getAdsGUID());
                adsAction.setTypeTag("CLICK");
                adsAction.setUserID(GlobalMethods.getUserID());
                AdsParser.makeHitPost(BannerCursorRecyclerAdapter.this.activity, adsAction, "action.Ads_CLICK", ApisAds.class);
                onBannerInterAction.onBannerClicked(myAds);
            }
        };

    }

    /**
     * Replaces the list reference and redraws every row; null is accepted and shows no items.
     */
    public void setData(ArrayList<MyAds> adsList) {
        this.adsList = adsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adsList == null ? 0 : adsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class was chosen by onCreateViewHolder from the same media type, so each
        // cast below matches. Types other than 1, 2, 3 and 7 match no case, and their
        // EmptyViewHolder is left unbound.
        final MyAds ads = adsList.get(position);
        // isView is stored on the ad object, so each ad object sends its VIEW hit once, even when
        // it is rebound after scrolling.
        if (!ads.isView) {
            ads.isView = true;
            AdsAction adsAction = new AdsAction();
            adsAction.setCategoryGuid(ads.getCategoryGUID());
            adsAction.setGuid(ads.getAdsGUID());
            adsAction.setTypeTag("VIEW");
            adsAction.setUserID(GlobalMethods.getUserID());
            AdsParser.makeHitPost(activity, adsAction, "action.Ads_CLICK", ApisAds.class);
        }

        // media types: 1 image, 2 video, 3 audio, 7 gif
        switch (ads.getMediaTypeValue()) {
            case 1: {
                ViewHolderImage imageViewHolder = (ViewHolderImage) holder;
                imageViewHolder.bind(ads, viewHolderInteraction);
            }
            break;
            case 3: {
                ViewHolderAUDIO ViewHolderAUDIO = (ViewHolderAUDIO) holder;
                ViewHolderAUDIO.bind(ads, viewHolderInteraction);
            }
            break;
            case 2: {
                ViewHolderVIDEO ViewHolderVIDEO = (ViewHolderVIDEO) holder;
                ViewHolderVIDEO.bind(ads, viewHolderInteraction);
            }
            break;
            case 7: {
                ViewHolderGif ViewHolderGif = (ViewHolderGif) holder;
                ViewHolderGif.bind(ads, viewHolderInteraction);
            }
            break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // viewType is the media type from getItemViewType; any other value gets an EmptyViewHolder
        // over the image row layout.
        switch (viewType) {
            case 1: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_image_row, parent, false);
                return new ViewHolderImage(v);
            }
            case 3: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_audio_row, parent, false);
                return new ViewHolderAUDIO(v);
            }
            case 2: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_video_row, parent, false);
                return new ViewHolderVIDEO(v);
            }
            case 7: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_gif_row, parent, false);
                return new ViewHolderGif(v);
            }
            default: {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_image_row, parent, false);
                return new EmptyViewHolder(v);
            }
        }
    }

    /**
     * Converts dp to pixels by screen density, truncating: 10 dp at density 2.75 gives 27.
     */
    public static int dp(int value) {
        return (int) (value * ApplicationContext.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Fills a BannerViewHolder with the ad's Arabic description and thumbnail, and sends image
     * taps straight to the host without posting a CLICK hit.
     */
    protected void parseViewHolderMedia(final BannerViewHolder viewHolder, final MyAds ad) {

        viewHolder.description.setText(ad.getDescriptionAR());

        viewHolder.image.setImageURI(Uri.parse(ad.getMediaThumbnail()));

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerInterAction.onBannerClicked(ad);
            }
        });
    }

    /**
     * The ad's media type doubles as the view type; with an empty or null list the default is
     * returned, though getItemCount is then 0.
     */
    @Override
    public int getItemViewType(int position) {

        if (adsList != null && adsList.size() > 0) {
            return adsList.get(position).getMediaTypeValue();
        } else
            return super.getItemViewType(position);
    }


}
