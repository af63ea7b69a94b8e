/*
 * Name of a job title as Gson parses it from Name.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

public class JobTitleDetails {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
