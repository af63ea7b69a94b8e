/*
 * Gson-mapped content of one news item: each field takes the JSON key in its SerializedName
 * annotation, and the getters return the fields unchanged through the data-model NewsDetails
 * interface. The text fields, media and gallery stay null when their key is absent.
 */
package com.selnenia.simplenews.network.newsdetails;

import com.selnenia.simplenews.network.Media;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsDetails implements com.selnenia.simplenews.data.models.NewsDetails {

    @SerializedName("Title")
    private String title;
    @SerializedName("Subtitle")
    private String subtitle;
    @SerializedName("ShortDescription")
    private String shortDescription;
    @SerializedName("Description")
    private String description;
    @SerializedName("HtmlDescription")
    private String htmlDescription;
    @SerializedName("SharingString")
    private String sharingString;
    @SerializedName("LanguageCode")
    private String languageCode;
    @SerializedName("Media")
    private Media media;
    /**
     * Null when the JSON has no Gallery key, and an empty list for an empty JSON array. The
     * details screen reads its size to choose between this list and the single Media.
     */
    @SerializedName("Gallery")
    private List<Media> gallery = null;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getHtmlDescription() {
        return htmlDescription;
    }

    @Override
    public String getSharingString() {
        return sharingString;
    }

    @Override
    public String getLanguageCode() {
        return languageCode;
    }

    @Override
    public Media getMedia() {
        return media;
    }

    @Override
    public List<Media> getGallery() {
        return gallery;
    }
}
