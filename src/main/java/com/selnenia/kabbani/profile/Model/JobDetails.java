/*
 * Name of a job as Gson parses it from Name.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

public class JobDetails {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
