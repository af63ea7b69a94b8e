package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Display name in one language.
 */
public class ParticipantDetail {

    @SerializedName("Name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
