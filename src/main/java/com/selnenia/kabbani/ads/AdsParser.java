/*
 * Flattens a server ad response into MyAds rows and stores them in a HappyDB database named by
 * ADS_DATABASE, one list for each pair of category tag and ad type tag. parseAdsFromServer walks
 * categories, then their ad types, then each type's ads, and copies the category text, the
 * placement numbers and the per-language ad text onto every row. getAdsByTag rebuilds the same key
 * to read a list back, so the two must join tags the same way. makeHitPost stands apart: it sends
 * an ad action to a caller-chosen service through an Intent.
 */
package com.selnenia.kabbani.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.welletra.HappyDB.HappyDB;
import com.selnenia.kabbani.ads.mockObjects.Ad;
import com.selnenia.kabbani.ads.mockObjects.AdType;
import com.selnenia.kabbani.ads.mockObjects.AdsResponse;
import com.selnenia.kabbani.ads.mockObjects.Category;
import com.selnenia.kabbani.ads.mockObjects.Detail;
import com.selnenia.kabbani.ads.mockObjects.Detail_;
import com.selnenia.kabbani.ads.networkLayer.mockObject.AdsAction;

import java.util.ArrayList;

import org.parceler.Parcels;

public class AdsParser {

    /**
     * Database handle opened once in the constructor and reused for every write in
     * parseAdsFromServer.
     */
    HappyDB happyDB;

    public AdsParser(Context context) {
        this.happyDB = new HappyDB(ADS_DATABASE, context);
    }

    /**
     * Database name shared by the constructor and getAdsByTag; both must use the same name to
     * reach the same stored lists.
     */
    public static final String ADS_DATABASE = "MyAds";

    /**
     * Each ad becomes one MyAds that repeats its category's text and its type's tag, start
     * position and repetition, so a reader needs only the row. A response with zero categories
     * writes nothing.
     */
    public void parseAdsFromServer(AdsResponse adsResponse) {
        ArrayList<Category> categories = adsResponse.getData().getCategories();

        String CategoryTag, CategoryGUID;
        String CategoryNameEN, CategoryDescriptionEN, CategoryShortDescriptionEN;
        String CategoryNameAR = "", CategoryDescriptionAR = "", CategoryShortDescriptionAR = "";

        CategoryNameEN = CategoryDescriptionEN = CategoryShortDescriptionEN = "";

        Category category;
        Detail categoryDetail;
        ArrayList<Detail> categoryDetails;
        ArrayList<AdType> adTypeArrayList;
        AdType adType;
        ArrayList<Ad> adArrayList;
        Ad ad;

        for (int i = 0; i < categories.size(); i++) {
            category = categories.get(i);

            CategoryTag = category.getTag();
            CategoryGUID = category.getGuid();
            categoryDetails = category.getDetails();
            // Reset for each category so a category with no "en" or "ar" detail gets empty strings
            // instead of the previous category's text. Codes other than "en" and "ar" are skipped,
            // and a repeated code keeps the last detail's values.
            CategoryNameEN = CategoryDescriptionEN = CategoryShortDescriptionEN = "";
            CategoryNameAR = CategoryDescriptionAR = CategoryShortDescriptionAR = "";
            for (int j = 0; j < categoryDetails.size(); j++) {
                categoryDetail = categoryDetails.get(j);
                if (categoryDetail.getLanguageCode().equals("en")) {
                    CategoryNameEN = categoryDetail.getName();
                    CategoryDescriptionEN = categoryDetail.getDescription();
                    CategoryShortDescriptionEN = categoryDetail.getShortDescription();
                } else if (categoryDetail.getLanguageCode().equals("ar")) {
                    CategoryNameAR = categoryDetail.getName();
                    CategoryDescriptionAR = categoryDetail.getDescription();
                    CategoryShortDescriptionAR = categoryDetail.getShortDescription();
                }
            }

            adTypeArrayList = category.getAdTypes();

            for (int k = 0; k < adTypeArrayList.size(); k++) {
                // A new list for each ad type, so every type is stored under its own key; a type
                // with zero ads still stores an empty list.
                ArrayList<MyAds> adsArrayList = new ArrayList<>();
                adType = adTypeArrayList.get(k);

                String AdTag;
                int startPosition, repitition;

                AdTag = adType.getTag();
                startPosition = adType.getStartPosition();
                repitition = adType.getRepetition();

                adArrayList = adType.getAds();

                for (int t = 0; t < adArrayList.size(); t++) {
                    MyAds myAds = new MyAds();

                    myAds.setCategoryTag(CategoryTag);
                    myAds.setCategoryGUID(CategoryGUID);
                    myAds.setCategoryNameEN(CategoryNameEN);
                    myAds.setCategoryDescriptionEN(CategoryDescriptionEN);
                    myAds.setCategoryShortDescriptionEN(CategoryShortDescriptionEN);
                    myAds.setCategoryNameAR(CategoryNameAR);
                    myAds.setCategoryDescriptionAR(CategoryDescriptionAR);
                    myAds.setCategoryShortDescriptionAR(CategoryShortDescriptionAR);
                    myAds.setAdTag(AdTag);
                    myAds.setStartPosition(startPosition);
                    myAds.setRepitition(repitition);

                    ad = adArrayList.get(t);
                    myAds.setAdsGUID(ad.getGuid());
                    myAds.setViewCount(ad.getViewCount());
                    myAds.setClickCount(ad.getClickCount());

                    myAds.setResourceType(ad.getResourceType());
                    myAds.setExternalLink(ad.getExternalLink());
                    myAds.setShortURL(ad.getShortURL());
                    myAds.setResourceListTag(ad.getResourceListTag());
                    myAds.setResourceGUID(ad.getResourceGuid());

                    myAds.setAdvertiserID(ad.getAdvertiserID());

                    ArrayList<Detail_> details = ad.getDetails();

                    // Title and description go to the matching language fields, but both branches
                    // write the same media fields. Whichever of "ar" or "en" comes last in the
                    // list therefore decides the media URL, type, type value and duration. A null
                    // language code throws NullPointerException.
                    for (int l = 0; l < details.size(); l++) {
                        Detail_ detail = details.get(l);
                        if (detail.getLanguageCode().equals("ar")) {
                            myAds.setTitleAR(detail.getTitle());
                            myAds.setDescriptionAR(detail.getDescription());
                            myAds.setMediaUrl(detail.getMedia().getUrl());
                            myAds.setMediaThumbnail(detail.getMedia().getUrl());
                            myAds.setMediaType(detail.getMedia().getType());
                            myAds.setMediaTypeValue(detail.getMedia().getTypeValue());
                            myAds.setDuration(detail.getMedia().getDuration());
                        } else if (detail.getLanguageCode().equals("en")) {
                            Log.d("typeValue", String.valueOf(detail.getMedia().getTypeValue()));
                            myAds.setTitleEN(detail.getTitle());
                            myAds.setDescriptionEN(detail.getDescription());
                            myAds.setMediaUrl(detail.getMedia().getUrl());
                            myAds.setMediaThumbnail(detail.getMedia().getUrl());
                            myAds.setMediaType(detail.getMedia().getType());
                            myAds.setMediaTypeValue(detail.getMedia().getTypeValue());
                            myAds.setDuration(detail.getMedia().getDuration());
                        }
                    }

                    adsArrayList.add(myAds);
                }

                // The key is the category tag, an underscore, then the ad type tag; for example
                // "home" and "banner" give "home_banner".
                happyDB.putArrayOfObject(adsArrayList, category.getTag() + "_" + adType.getTag());
            }
        }
    }

    /**
     * Opens its own HappyDB on ADS_DATABASE, so it needs no AdsParser instance, and returns the
     * list stored under the joined key.
     */
    public static ArrayList<MyAds> getAdsByTag(Context context, String CategoryTag, String AdTag) {
        HappyDB happyDB = new HappyDB(ADS_DATABASE, context);
        ArrayList<MyAds> arrayList = happyDB.getArrayList(CategoryTag + "_" + AdTag, MyAds.class);
        return arrayList;
    }



    //===Hit counting===

    public static void makeHitPost(Activity activity, AdsAction adsAction, String action
            , Class<?> NetworkClass) {
        Intent intent = new Intent(activity, NetworkClass);
        intent.setAction(action);
        // A null AdsAction is sent as a null extra instead of being wrapped; otherwise the
        // Parceler wrapper goes under "data_sent", and Parcels.unwrap turns it back into the
        // AdsAction. HIT_TYPE is always 1 here.
        Parcelable data_send = null;
        if (adsAction != null)
            data_send = Parcels.wrap(adsAction);
        intent.putExtra("data_sent", data_send);
        intent.putExtra("HIT_TYPE", 1);
        activity.startService(intent);
    }
}
