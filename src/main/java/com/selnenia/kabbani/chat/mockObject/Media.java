package com.selnenia.kabbani.chat.mockObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Picture attached to a friend, a group or a profile: the full Url and its Thumbnail.
 */
@Parcel
public class Media implements Serializable {
    @Expose
    @SerializedName("Thumbnail")
    String thumbnail;
    @Expose
    @SerializedName("Url")
    String url;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
