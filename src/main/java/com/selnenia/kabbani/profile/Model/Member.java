/*
 * Member record parsed by Gson: guid, first and last name, a JobTitle and a profile image. Each
 * field is read-only and stays null when its key is absent from the response.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

/**
 * A member listed under a job title.
 */
public class Member {
    @SerializedName("Guid")
    private String guid;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("JobTitle")
    private JobTitle jobTitle;
    @SerializedName("Media")
    private Media media;

    public String getGuid() {
        return guid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public JobTitle getJobTitle() {
        return jobTitle;
    }

    public Media getMedia() {
        return media;
    }
}
