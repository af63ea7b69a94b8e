/*
 * Holds one job record as Gson reads it from the server: country tag, a long date, a list of
 * JobDetails, media, a Guid and an owner flag. Each field carries a @SerializedName annotation
 * that binds it to its capitalized JSON key.
 */
package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Job {
    @SerializedName("CountryTag")
    private String countryTag;
    @SerializedName("Date")
    private long date;
    /**
     * The list stays null when the JSON has no "Details" key, so getDetails can return null and
     * callers must check it.
     */
    @SerializedName("Details")
    private List<JobDetails> details = null;
    @SerializedName("Media")
    private Media media;
    @SerializedName("Guid")
    private String guid;
    /**
     * Gson fills this from the "IsOwner" key through the field, not through the isOwner and
     * setOwner accessors.
     */
    @SerializedName("IsOwner")
    private boolean isOwner;

    public List<JobDetails> getDetails() {
        return details;
    }

    public void setDetails(List<JobDetails> details) {
        this.details = details;
    }

    public String getCountryTag() {
        return countryTag;
    }

    public void setCountryTag(String countryTag) {
        this.countryTag = countryTag;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }
}
