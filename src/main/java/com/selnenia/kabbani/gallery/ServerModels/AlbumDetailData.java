/*
 * Holds one album as Gson fills it from server JSON, with each field tied to its key by
 * @SerializedName, and answers AlbumObjectInterface from those fields. The name and thumbnail come
 * from the first entry of details, the count from mediaCount and the id from guid. Its media list
 * can be replaced through a setter, and Serializable lets the object be passed as a whole.
 */
package com.selnenia.kabbani.gallery.ServerModels;

import com.selnenia.kabbani.gallery.AlbumObjectInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetailData implements AlbumObjectInterface, Serializable {
    @SerializedName("MediaDetails")
    @Expose
    private ArrayList<MediaDetail> mediaDetails;
    @SerializedName("Guid")
    @Expose
    private String guid;
    @SerializedName("Details")
    @Expose
    private ArrayList<AlbumDetail> details;
    @SerializedName("LikeCount")
    @Expose
    private Integer likeCount;
    @SerializedName("IsLiked")
    @Expose
    private Boolean isLiked;
    @SerializedName("IsPremium")
    @Expose
    private Boolean isPremium;
    @SerializedName("MediaCount")
    @Expose
    private Integer mediaCount;
    @SerializedName("UnpublishedOnUtc")
    @Expose
    private Integer unpublishedOnUtc;
    @SerializedName("UnpublishedOn")
    @Expose
    private Integer unpublishedOn;
    @SerializedName("UnpublishedBy")
    @Expose
    private Object unpublishedBy;
    @SerializedName("PublishedOnUtc")
    @Expose
    private Integer publishedOnUtc;
    @SerializedName("PublishedOn")
    @Expose
    private Integer publishedOn;
    @SerializedName("PublishedBy")
    @Expose
    private Object publishedBy;

    @Override
    public String getAlbumName() {
        // Only the first detail supplies the title, and an empty list yields the empty string.
        if (details.size() > 0) {
            return details.get(0).getTitle();
        } else {
            return "";
        }
    }

    @Override
    public Integer getNumbers() {
        // This is a boxed Integer, so it is null when the JSON has no MediaCount key.
        return mediaCount;
    }

    @Override
    public String getThumb() {
        // Any exception on the way to the URL, such as a null media on the first detail, is
        // caught, so this method returns either the URL or the empty string.
        try {
            if (details.size() > 0) {
                return details.get(0).getMedia().getUrl();
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getID() {
        return guid;
    }

    public ArrayList<MediaDetail> getMediaDetails() {
        return mediaDetails;
    }

    public void setMediaDetails(ArrayList<MediaDetail> mediaDetails) {
        this.mediaDetails = mediaDetails;
    }
}
