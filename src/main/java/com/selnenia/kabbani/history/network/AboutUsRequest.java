/*
 * Holds the content tag, which Gson writes under the JSON name Tag.
 */
package com.selnenia.kabbani.history.network;

import com.google.gson.annotations.SerializedName;

/**
 * Body of Content/Get/ByTag.
 */
public class AboutUsRequest {
    @SerializedName("Tag")
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
}
