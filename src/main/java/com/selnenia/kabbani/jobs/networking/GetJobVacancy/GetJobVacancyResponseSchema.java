/*
 * Holds one job vacancy as Gson decodes it from the server's JSON, field by field through the
 * @SerializedName keys rather than through the accessors. It carries PositionTag, DepartmentTag,
 * Website and Salary but no EducationTag, unlike the job-request schema. Any key the JSON leaves
 * out keeps the field's default: null for strings, details and media, 0 for date and false for
 * isOwner.
 */
package com.selnenia.kabbani.jobs.networking.GetJobVacancy;

import com.selnenia.kabbani.jobs.networking.data.Media;
import com.selnenia.kabbani.jobs.networking.data.VacancyDetails;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also requires the VacancyDetails and Media objects it holds to
 * be serializable.
 */
public class GetJobVacancyResponseSchema implements Serializable {
    @SerializedName("Guid")
    private String guid;
    @SerializedName("Details")
    private List<VacancyDetails> details = null;
    @SerializedName("EmailAddress")
    private String emailAddress;
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("ExperienceTag")
    private String experienceTag;
    @SerializedName("CountryTag")
    private String countryTag;
    @SerializedName("PositionTag")
    private String positionTag;
    @SerializedName("DepartmentTag")
    private String departmentTag;
    @SerializedName("Website")
    private String website;
    /**
     * Kept as text: Gson reads a JSON number here as its string form, so 1500 arrives as "1500"
     * and nothing is parsed as a number.
     */
    @SerializedName("Salary")
    private String salary;
    /**
     * As an int, a Date with a fraction or outside the int range makes Gson reject the whole
     * response.
     */
    @SerializedName("Date")
    private int date;
    @SerializedName("Media")
    private Media media;
    @SerializedName("UserGuid")
    private String userGuid;
    @SerializedName("IsOwner")
    private boolean isOwner;


    public List<VacancyDetails> getDetails() {
        return details;
    }

    public void setDetails(List<VacancyDetails> details) {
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

    public String getCountryTag() {
        return countryTag;
    }

    public void setCountryTag(String countryTag) {
        this.countryTag = countryTag;
    }

    public String getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public String getDepartmentTag() {
        return departmentTag;
    }

    public void setDepartmentTag(String departmentTag) {
        this.departmentTag = departmentTag;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * The value is stored in guid and maps to the "Guid" key regardless of the parameter name.
     */
    public void setGuid(String vacancyGuid) {
        this.guid = vacancyGuid;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /**
     * Accessor names don't drive JSON mapping, so renaming them leaves the "IsOwner" key
     * unaffected.
     */
    public void setOwner(boolean owner) {
        isOwner = owner;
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
