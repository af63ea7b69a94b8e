/*
 * Holds the fields of one job request as a plain bean for Gson: each private field carries a
 * @SerializedName, so the JSON keys are the capitalized annotation values such as "FullName" or
 * "UserID" rather than the field names. Callers fill it through the setters and pass it to the
 * create-job-request call. Nothing is validated or defaulted, so any field that is never set stays
 * null.
 */
package com.selnenia.kabbani.jobs.networking.CreateJobRequest;

import com.google.gson.annotations.SerializedName;

public class CreateJobRequestSchema {

    /**
     * The annotation values, not the field names, decide the keys on the wire, so they must match
     * the server's names exactly, including case.
     */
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

    @SerializedName("UserID")
    private String userID;

    /**
     * Unlike the other fields, this one starts with a capital letter, but the key still comes from
     * the annotation, so renaming the field alone would not change the JSON.
     */
    @SerializedName("Mobile")
    private String Mobile;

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


    public String getMobile() {
        return Mobile;
    }

    /**
     * The parameter has the same name as the field, so the explicit this is what makes the
     * assignment reach the field.
     */
    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

}
