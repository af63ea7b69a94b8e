package com.selnenia.kabbani.history.network;

import com.google.gson.annotations.SerializedName;

/**
 * One keyed text of the about-us content, e.g. Key "Title".
 */
public class AboutUsDetails {
    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
