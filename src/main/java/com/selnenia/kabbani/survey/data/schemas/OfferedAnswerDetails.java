/*
 * Holds the language-specific title and media of an offered answer; the checkbox and drop-down
 * widgets show the title of the first entry as the option label.
 */
package com.selnenia.kabbani.survey.data.schemas;

import com.google.gson.annotations.SerializedName;

public class OfferedAnswerDetails {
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
