/*
 * A flat ad row combining category text in English and Arabic, the ad type's placement numbers,
 * and one ad's links, counters and media. Gson annotations fix each field's JSON name, and
 * Parceler's BEAN mode carries the row through a Parcel by way of the getters and setters. The
 * RedirectionModel methods expose the GUID, the resource and link data, and a title in the app's
 * current language. getResourceListTag and getMediaTypeValue reshape what they return, and those
 * reshaped values are what MyAds$$Parcelable writes.
 */
package com.selnenia.kabbani.ads;

import android.util.Log;

import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.redirection.RedirectionModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler go through the getters and setters, so every field carried in
 * a parcel needs a matching pair.
 */
@Parcel(Parcel.Serialization.BEAN)
public class MyAds implements RedirectionModel {

    @SerializedName("CategoryTag")
    @Expose
    String CategoryTag;

    @SerializedName("CategoryGUID")
    @Expose
    String CategoryGUID;

    @SerializedName("CategoryNameEN")
    @Expose
    String CategoryNameEN;

    @SerializedName("CategoryNameAR")
    @Expose
    String CategoryNameAR;

    @SerializedName("CategoryShortDescriptionEN")
    @Expose
    String CategoryShortDescriptionEN;

    @SerializedName("CategoryShortDescriptionAR")
    @Expose
    String CategoryShortDescriptionAR;

    @SerializedName("CategoryDescriptionEN")
    @Expose
    String CategoryDescriptionEN;

    @SerializedName("CategoryDescriptionAR")
    @Expose
    String CategoryDescriptionAR;

    /**
     * AdsParser.parseAdsFromServer never fills this, so rows built there keep it null unless a
     * caller sets it.
     */
    @SerializedName("CategoryLanguage")
    @Expose
    String CategoryLanguage;

    @SerializedName("AdTag")
    @Expose
    String AdTag;

    /**
     * startPosition and repitition come from the ad type and are copied unchanged onto every ad of
     * that type.
     */
    @SerializedName("startPosition")
    @Expose
    int startPosition;

    @SerializedName("repitition")
    @Expose
    int repitition;

    @SerializedName("AdsGUID")
    @Expose
    String AdsGUID;

    /**
     * View and click counters are copied from the server ad as ints; nothing in this class changes
     * them.
     */
    @SerializedName("ViewCount")
    @Expose
    int ViewCount;

    @SerializedName("ClickCount")
    @Expose
    int ClickCount;

    @SerializedName("ResourceType")
    @Expose
    int ResourceType;

    @SerializedName("ExternalLink")
    @Expose
    String ExternalLink;

    @SerializedName("ShortURL")
    @Expose
    String ShortURL;

    @SerializedName("ResourceListTag")
    @Expose
    String ResourceListTag;

    @SerializedName("ResourceGUID")
    @Expose
    String ResourceGUID;

    @SerializedName("AdvertiserID")
    @Expose
    String AdvertiserID;

    @SerializedName("titleEN")
    @Expose
    String titleEN;

    @SerializedName("titleAR")
    @Expose
    String titleAR;

    @SerializedName("descriptionEN")
    @Expose
    String descriptionEN;

    @SerializedName("descriptionAR")
    @Expose
    String descriptionAR;

    @SerializedName("mediaUrl")
    @Expose
    String mediaUrl;

    @SerializedName("mediaThumbnail")
    @Expose
    String mediaThumbnail;

    @SerializedName("mediaType")
    @Expose
    String mediaType;

    /**
     * A boxed Integer so a missing value can stay null; the getter reports 0 as 1.
     */
    @SerializedName("mediaTypeValue")
    @Expose
    Integer mediaTypeValue;

    @SerializedName("duration")
    @Expose
    String duration;

    /**
     * Public and false by default, with no getter or setter, so MyAds$$Parcelable does not carry
     * it and a parcelled copy comes back false.
     */
    @SerializedName("isView")
    @Expose
    public boolean isView = false;

    public String getCategoryTag() {
        return CategoryTag;
    }

    public void setCategoryTag(String categoryTag) {
        CategoryTag = categoryTag;
    }

    public String getCategoryGUID() {
        return CategoryGUID;
    }

    public void setCategoryGUID(String categoryGUID) {
        CategoryGUID = categoryGUID;
    }

    public String getCategoryNameAR() {
        return CategoryNameAR;
    }

    public void setCategoryNameAR(String categoryNameAR) {
        CategoryNameAR = categoryNameAR;
    }

    public String getCategoryNameEN() {
        return CategoryNameEN;
    }

    public void setCategoryNameEN(String categoryNameEN) {
        CategoryNameEN = categoryNameEN;
    }

    public String getCategoryShortDescriptionAR() {
        return CategoryShortDescriptionAR;
    }

    public void setCategoryShortDescriptionAR(String categoryShortDescriptionAR) {
        CategoryShortDescriptionAR = categoryShortDescriptionAR;
    }

    public String getCategoryShortDescriptionEN() {
        return CategoryShortDescriptionEN;
    }

    public void setCategoryShortDescriptionEN(String categoryShortDescriptionEN) {
        CategoryShortDescriptionEN = categoryShortDescriptionEN;
    }

    public String getCategoryDescriptionAR() {
        return CategoryDescriptionAR;
    }

    public void setCategoryDescriptionAR(String categoryDescriptionAR) {
        CategoryDescriptionAR = categoryDescriptionAR;
    }

    public String getCategoryDescriptionEN() {
        return CategoryDescriptionEN;
    }

    public void setCategoryDescriptionEN(String categoryDescriptionEN) {
        CategoryDescriptionEN = categoryDescriptionEN;
    }

    public String getCategoryLanguage() {
        return CategoryLanguage;
    }

    public void setCategoryLanguage(String categoryLanguage) {
        CategoryLanguage = categoryLanguage;
    }

    public String getAdTag() {
        return AdTag;
    }

    public void setAdTag(String adTag) {
        AdTag = adTag;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getRepitition() {
        return repitition;
    }

    public void setRepitition(int repitition) {
        this.repitition = repitition;
    }

    public String getAdsGUID() {
        return AdsGUID;
    }

    public void setAdsGUID(String adsGUID) {
        AdsGUID = adsGUID;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    public int getClickCount() {
        return ClickCount;
    }

    public void setClickCount(int clickCount) {
        ClickCount = clickCount;
    }

    /**
     * The redirection GUID is the ad's own GUID, not ResourceGUID.
     */
    @Override
    public String getGUID() {
        return getAdsGUID();
    }

    @Override
    public int getResourceType() {
        return ResourceType;
    }

    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    @Override
    public String getExternalLink() {
        return ExternalLink;
    }

    public void setExternalLink(String externalLink) {
        ExternalLink = externalLink;
    }

    @Override
    public String getShortURL() {
        return ShortURL;
    }

    public void setShortURL(String shortURL) {
        ShortURL = shortURL;
    }

    @Override
    public String getResourceListTag() {
        // Null becomes "", so RedirectionModel users and the parcel writer never see null here; a
        // parcel round trip therefore turns a null tag into an empty one.
        String resourceListTag = ResourceListTag;
        return resourceListTag == null ? "" : resourceListTag;
    }

    @Override
    public String getResourceGuid() {
        // The interface spelling delegates to the upper-case getter, so both names read the same
        // ResourceGUID field.
        return getResourceGUID();
    }

    public void setResourceListTag(String resourceListTag) {
        ResourceListTag = resourceListTag;
    }

    public String getResourceGUID() {
        return ResourceGUID;
    }

    public void setResourceGUID(String resourceGUID) {
        ResourceGUID = resourceGUID;
    }

    @Override
    public String getAdvertiserID() {
        return AdvertiserID;
    }

    /**
     * Returns titleAR when GlobalMethods.getAppLanguage() returns 2 and titleEN for any other
     * value; the chosen field is null if the response had no detail in that language.
     */
    @Override
    public String getTitle() {
        // language 2 is Arabic
        return GlobalMethods.getAppLanguage() == 2 ? getTitleAR() : getTitleEN();
    }

    public void setAdvertiserID(String advertiserID) {
        AdvertiserID = advertiserID;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public String getTitleAR() {
        return titleAR;
    }

    public void setTitleAR(String titleAR) {
        this.titleAR = titleAR;
    }

    public String getDescriptionEN() {
        return descriptionEN;
    }

    public void setDescriptionEN(String descriptionEN) {
        this.descriptionEN = descriptionEN;
    }

    public String getDescriptionAR() {
        return descriptionAR;
    }

    public void setDescriptionAR(String descriptionAR) {
        this.descriptionAR = descriptionAR;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaThumbnail() {
        return mediaThumbnail;
    }

    public void setMediaThumbnail(String mediaThumbnail) {
        this.mediaThumbnail = mediaThumbnail;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Example: a stored null returns null, 0 returns 1, and 3 returns 3 unchanged. Because
     * MyAds$$Parcelable writes through this getter, a 0 read back after parcelling becomes 1.
     */
    public Integer getMediaTypeValue() {
        Log.d("mediaTypeValue", String.valueOf(mediaTypeValue));
        // a missing type (0) falls back to 1
        if (mediaTypeValue != null && mediaTypeValue == 0) {
            return 1;
        } else {
            return mediaTypeValue;
        }
    }

    public void setMediaTypeValue(Integer mediaTypeValue) {
        this.mediaTypeValue = mediaTypeValue;
    }

    /**
     * Duration is kept as the string the media detail supplied; no unit conversion happens here.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
