package com.selnenia.kabbani.gallery.ServerModels;

import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One photo or video of an album. MediaType 2 is a video; the link is the full media URL and the
 * thumb its preview image.
 */
public class AlbumMedia implements Serializable, GalleryObjectInterface {
    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("MediaType")
    @Expose
    private int mediaType;
    @SerializedName("Url")
    @Expose
    private String url;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public String getThumb() {
        return thumbnail;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getLink() {
        return url;
    }
}
