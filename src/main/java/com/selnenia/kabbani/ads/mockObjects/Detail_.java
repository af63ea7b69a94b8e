/*
 * Parceler bean for one language of an ad. Gson fills it from JSON, and Detail_$$Parcelable copies
 * it field by field through the getters and setters, so each field needs both.
 */
package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One language of an ad: its title, description and media. LanguageCode is "en" or "ar".
 */
@Parcel(Parcel.Serialization.BEAN)
public class Detail_ {

    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;
    /**
     * The second string in the parcel, written after the language code.
     */
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Parceled through Media$$Parcelable, so a Media shared within one parcel comes back shared.
     */
    @SerializedName("Media")
    @Expose
    private Media media;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }
}
