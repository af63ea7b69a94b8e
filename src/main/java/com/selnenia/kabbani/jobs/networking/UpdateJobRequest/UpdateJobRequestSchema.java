/*
 * Carries the fields of a job request update as plain strings with getters and setters. Each field
 * has a @SerializedName annotation, so Gson uses the capitalized JSON key rather than the Java
 * field name; for example, fullName is written as "FullName".
 */
package com.selnenia.kabbani.jobs.networking.UpdateJobRequest;

import com.google.gson.annotations.SerializedName;

/**
 * UpdateJobRequestUseCase passes an instance as the POST body. Every field starts as null until a
 * setter is called.
 */
public class UpdateJobRequestSchema {

    @SerializedName("Address")
    private String address;
    @SerializedName("CountryTag")
    private String countryTag;
    @SerializedName("DepartmentTag")
    private String departmentTag;
    @SerializedName("Description")
    private String description;
    @SerializedName("EducationTag")
    private String educationTag;
    @SerializedName("EmailAddress")
    private String emailAddress;
    @SerializedName("ExperienceTag")
    private String experienceTag;
    @SerializedName("FullName")
    private String fullName;

    /**
     * The field itself is capitalized, unlike the others. Gson reads the key from the annotation,
     * so renaming the field would leave the JSON key "Mobile" unchanged.
     */
    @SerializedName("Mobile")
    private String Mobile;
    @SerializedName("UserID")
    private String userID;

    /**
     * Carries the "Guid" value.
     */
    @SerializedName("Guid")
    private String guid;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountryTag() {
        return countryTag;
    }

    public void setCountryTag(String countryTag) {
        this.countryTag = countryTag;
    }

    public String getDepartmentTag() {
        return departmentTag;
    }

    public void setDepartmentTag(String departmentTag) {
        this.departmentTag = departmentTag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEducationTag() {
        return educationTag;
    }

    public void setEducationTag(String educationTag) {
        this.educationTag = educationTag;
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * The parameter is lowercase and the field is capitalized, so the plain assignment reaches the
     * field without needing this.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
