/*
 * Holds a new vacancy's fields as plain strings with a getter and setter for each. Gson uses the
 * SerializedName wire names, while Parceler's bean mode, like the wrapper's write and read, goes
 * through the getters and setters. Nothing here checks or trims a value, so null or empty strings
 * pass through as they are.
 */
package com.selnenia.kabbani.jobs.networking.CreateJobVacancy;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Form of a new vacancy. APIService sends each field as a multipart part under its SerializedName,
 * next to the image part "Media". Wrapped by Parceler for the service intent.
 */
@Parcel(Parcel.Serialization.BEAN)
public class CreateJobVacancyRequestSchema {

    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Salary")
    private String salary;
    @SerializedName("Address")
    private String address;
    @SerializedName("Website")
    private String website;
    /**
     * The Java name is email but the wire name is EmailAddress, so callers must use getEmail and
     * setEmail.
     */
    @SerializedName("EmailAddress")
    private String email;
    /**
     * The four tag fields are plain strings that are sent as given.
     */
    @SerializedName("CountryTag")
    private String countryTag;
    @SerializedName("DepartmentTag")
    private String departmentTag;
    @SerializedName("PositionTag")
    private String positionTag;
    @SerializedName("ExperienceTag")
    private String experienceTag;
    /**
     * The user id travels as a string under UserID.
     */
    @SerializedName("UserID")
    private String userId;

    /**
     * Public no-argument constructor, which the wrapper's read calls before setting each field.
     */
    public CreateJobVacancyRequestSchema() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public String getExperienceTag() {
        return experienceTag;
    }

    public void setExperienceTag(String experienceTag) {
        this.experienceTag = experienceTag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
