/*
 * Carries the title and media of a period in one language, read by Gson from the LanguageCode,
 * Media and Title keys.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

public class PeriodDetails {

    @SerializedName("LanguageCode")
    private String languageCode;

    @SerializedName("Media")
    private Media media;

    @SerializedName("Title")
    private String title;


    public String getTitle() {
        return title;
    }

    public Media getMedia() {
        return media;
    }

    public String getLanguageCode() {
        return languageCode;
    }

}
