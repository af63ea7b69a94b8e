/*
 * Title, description and address of a vacancy in one language. It is Serializable so it can be
 * serialized along with the objects that hold it, and missing keys leave fields null.
 */
package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Per-language texts of a vacancy.
 */
public class VacancyDetails implements Serializable {

    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Address")
    private String address;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }
}
