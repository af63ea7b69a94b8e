/*
 * Name of a choice value in one language; KabbaniMenuItem.getTitle matches its LanguageCode
 * against the app language.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One language's name for a choice value.
 */
public class ChoiceDetails implements Serializable {
    @SerializedName("LanguageCode")
    private String languageCode;
    @SerializedName("Name")
    private String name;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getName() {
        return name;
    }
}
