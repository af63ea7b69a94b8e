/*
 * Holds one job request as decoded by Gson from the server's JSON. Gson writes the private fields
 * directly through their @SerializedName keys, so the getters and setters play no part in parsing.
 * Keys absent from the JSON leave strings, details and media null, date 0 and isOwner false.
 */
package com.selnenia.kabbani.jobs.networking.GetJobRequest;

import com.selnenia.kabbani.jobs.networking.data.JobRequestDetails;
import com.selnenia.kabbani.jobs.networking.data.Media;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs the JobRequestDetails and Media objects it holds to
 * be serializable.
 */
public class GetJobRequestResponseSchema implements Serializable {
    @SerializedName("Guid")
    private String guid;
    /**
     * An empty JSON array gives an empty list, while a missing "Details" key leaves this null, so
     * readers can meet either.
     */
    @SerializedName("Details")
    private List<JobRequestDetails> details = null;

    @SerializedName("EmailAddress")
    private String emailAddress;
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("ExperienceTag")
    private String experienceTag;
    @SerializedName("EducationTag")
    private String educationTag;
    @SerializedName("CountryTag")
    private String countryTag;
    /**
     * Declared as int, so a Date value with a fraction such as 1.5, or one beyond the int range,
     * makes Gson fail the whole parse.
     */
    @SerializedName("Date")
    private int date;
    @SerializedName("Media")
    private Media media;
    @SerializedName("UserGuid")
    private String userGuid;
    @SerializedName("IsOwner")
    private boolean isOwner;


    public List<JobRequestDetails> getDetails() {
        return details;
    }

    public void setDetails(List<JobRequestDetails> details) {
        this.details = details;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getExperienceTag() {
        return experienceTag;
    }

    public void setExperienceTag(String experienceTag) {
        this.experienceTag = experienceTag;
    }

    public String getEducationTag() {
        return educationTag;
    }

    public void setEducationTag(String educationTag) {
        this.educationTag = educationTag;
    }

    public String getCountryTag() {
        return countryTag;
    }

    public void setCountryTag(String countryTag) {
        this.countryTag = countryTag;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Whatever the parameter is called, the value lands in guid, the field read from and written
     * to the "Guid" key.
     */
    public void setGuid(String vacancyGuid) {
        this.guid = vacancyGuid;
    }

    /**
     * The accessor names isOwner/setOwner don't affect mapping, which follows the annotation on
     * the field.
     */
    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
