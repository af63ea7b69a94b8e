package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Photo of a searched member; the result grid shows the thumbnail.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Media {

    @SerializedName("Thumbnail")
    @Expose
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
