/*
 * Texts of an ads category in one language, filled by Gson from the LanguageCode, Name,
 * Description and ShortDescription keys.
 */
package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One language of an ads category. LanguageCode is "en" or "ar".
 */
public class Detail {

    /**
     * Null when the reply leaves out LanguageCode.
     */
    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Has a getter only, so it is set only by parsing; it stays null when the key is missing.
     */
    @SerializedName("ShortDescription")
    @Expose
    private String shortDescription;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
