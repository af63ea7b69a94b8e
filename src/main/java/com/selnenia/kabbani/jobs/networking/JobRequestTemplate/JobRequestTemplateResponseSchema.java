package com.selnenia.kabbani.jobs.networking.JobRequestTemplate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Choices offered by the job request form. Gson fills each list as an ArrayList.
 */
public class JobRequestTemplateResponseSchema {

    @SerializedName("Experience")
    private List<Experience> experience = null;
    @SerializedName("Education")
    private List<Experience> education = null;

    public List<Experience> getExperience() {
        return experience;
    }

    public List<Experience> getEducation() {
        return education;
    }
}
