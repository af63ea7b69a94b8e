package com.selnenia.kabbani.gallery.ServerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Title and cover image of an album in one language.
 */
public class AlbumDetail implements Serializable {
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Media")
    @Expose
    private AlbumMedia media;

    public String getTitle() {
        return title;
    }

    public AlbumMedia getMedia() {
        return media;
    }
}
