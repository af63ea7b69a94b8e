package com.welletra.happychat.media.uploader.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the media upload server: Response 1 means success, and Data holds the file's URL and
 * the thumbnail's URL.
 */
public class MediaResponse {
    @Expose
    @SerializedName("Response")
    private int response;
    @Expose
    @SerializedName("Data")
    private Data data;

    public int getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("URL")
        private String url;
        @Expose
        @SerializedName("ThumbnailURL")
        private String thumbnailURL;

        public String getURL() {
            return url;
        }

        /**
         * "" when the server sends no thumbnail (documents, audio).
         */
        public String getThumbnailURL() {
            return thumbnailURL == null ? "" : thumbnailURL;
        }
    }
}
