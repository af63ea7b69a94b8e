/*
 * Holds one ad record that Gson fills from JSON with capitalised keys. Parceler moves it through
 * Ad$$Parcelable using only these getter and setter pairs.
 */
package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * In BEAN mode Parceler works through the accessors, which Ad$$Parcelable calls by name. Renaming
 * one breaks that class.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Ad {

    @SerializedName("Guid")
    @Expose
    private String guid;
    /**
     * The Integer wrappers stay null when a JSON key is missing. Ad$$Parcelable writes such a null
     * as the flag -1.
     */
    @SerializedName("ViewCount")
    @Expose
    private Integer viewCount;
    @SerializedName("ClickCount")
    @Expose
    private Integer clickCount;
    @SerializedName("ResourceType")
    @Expose
    private Integer resourceType;
    @SerializedName("ExternalLink")
    @Expose
    private String externalLink;
    @SerializedName("ShortURL")
    @Expose
    private String shortURL;
    @SerializedName("ResourceListTag")
    @Expose
    private String resourceListTag;
    @SerializedName("ResourceGuid")
    @Expose
    private String resourceGuid;
    @SerializedName("AdvertiserID")
    @Expose
    private String advertiserID;
    @SerializedName("Details")
    @Expose
    private ArrayList<Detail_> details = null;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getShortURL() {
        return shortURL;
    }

    public void setShortURL(String shortURL) {
        this.shortURL = shortURL;
    }

    public String getResourceListTag() {
        return resourceListTag;
    }

    public void setResourceListTag(String resourceListTag) {
        this.resourceListTag = resourceListTag;
    }

    public String getResourceGuid() {
        return resourceGuid;
    }

    public void setResourceGuid(String resourceGuid) {
        this.resourceGuid = resourceGuid;
    }

    public String getAdvertiserID() {
        return advertiserID;
    }

    public void setAdvertiserID(String advertiserID) {
        this.advertiserID = advertiserID;
    }

    public ArrayList<Detail_> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Detail_> details) {
        this.details = details;
    }

}
