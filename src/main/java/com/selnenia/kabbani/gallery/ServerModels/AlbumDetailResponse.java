package com.selnenia.kabbani.gallery.ServerModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the album details reply. Data holds the album with one page of its media.
 */
public class AlbumDetailResponse {
    @SerializedName("Data")
    @Expose
    private AlbumDetailData data;

    public AlbumDetailData getData() {
        return data;
    }
}
