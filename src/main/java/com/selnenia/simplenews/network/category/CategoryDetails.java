/*
 * Gson-mapped text and media for one language of a category, exposed through the model
 * CategoryDetails interface.
 */
package com.selnenia.simplenews.network.category;

import com.selnenia.simplenews.network.Media;
import com.google.gson.annotations.SerializedName;

public class CategoryDetails implements com.selnenia.simplenews.data.models.CategoryDetails {
    @SerializedName("LanguageCode")
    private String languageCode;
    @SerializedName("Name")
    private String name;
    @SerializedName("ShortDescription")
    private String shortDescription;
    @SerializedName("Description")
    private String description;
    /**
     * Typed with the network Media class so Gson can instantiate it; Gson cannot create an
     * interface type here without extra configuration.
     */
    @SerializedName("Media")
    private Media media;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public Media getMedia() {
        return media;
    }
}
