/*
 * Bean for an ad's media that Gson fills from the Url, Type, TypeValue and Duration keys, and that
 * Parceler copies through its getters and setters.
 */
package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Media of an ad. TypeValue is 1 image, 2 video, 3 audio or 7 GIF.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Media {

    @SerializedName("Url")
    @Expose
    private String url;
    @SerializedName("Type")
    @Expose
    private String type;
    /**
     * An Integer rather than an int, so a missing TypeValue stays null; Media$$Parcelable writes a
     * flag to keep that null.
     */
    @SerializedName("TypeValue")
    @Expose
    private Integer typeValue;
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    @SerializedName("Duration")
    @Expose
    private String duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(Integer typeValue) {
        this.typeValue = typeValue;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
