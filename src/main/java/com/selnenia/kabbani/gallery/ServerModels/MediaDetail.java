/*
 * Holds one media item of an album as Gson reads it, and answers GalleryObjectInterface by
 * delegating to its nested AlbumMedia. The link, the thumb and the media type all come from that
 * object, and the name is always empty. The stored link, like counts and flags, is kept through
 * plain setters.
 */
package com.selnenia.kabbani.gallery.ServerModels;

import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaDetail  implements Serializable , GalleryObjectInterface {
    @SerializedName("ShortUrl")
    @Expose
    private String shortUrl;
    @SerializedName("Link")
    @Expose
    private String link;
    @SerializedName("LikeCount")
    @Expose
    private Integer likeCount;
    @SerializedName("IsLiked")
    @Expose
    private Boolean isLiked;
    @SerializedName("IsPremium")
    @Expose
    private Boolean isPremium;
    @SerializedName("Media")
    @Expose
    private AlbumMedia media;

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    @Override
    public String getLink() {
        // This returns the media thumbnail rather than the link field, so getLink and getThumb
        // give the same string.
        return getMedia().getThumbnail();
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    public AlbumMedia getMedia() {
        return media;
    }

    public void setMedia(AlbumMedia media) {
        this.media = media;
    }

    @Override
    public int getMediaType() {
        // There is no catch here, so a null media makes this call throw NullPointerException.
        return getMedia().getMediaType();
    }

    @Override
    public String getThumb() {
        return getMedia().getThumbnail();
    }

    @Override
    public String getName() {
        return "";
    }
}
