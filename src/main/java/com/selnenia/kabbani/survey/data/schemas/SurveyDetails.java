/*
 * Carries a survey's title, description, media and language code for one language, as Gson maps
 * them from the server response.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

public class SurveyDetails {


    @SerializedName("Description")
    private String description;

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
