/*
 * Models one period parsed by Gson from the keys "Tag", "Categories" and "Details", and can be
 * passed between Android components through Parceler's Period$$Parcelable.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler go through the getters and setters, so getDetails/setDetails
 * and getCategories/setCategories must stay paired for the parcel round trip.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Period {
    @SerializedName("Tag")
    @Expose
    private String tag;
    @SerializedName("Categories")
    @Expose
    private ArrayList<Category> categories = null;
    @SerializedName("Details")
    @Expose
    private ArrayList<PeriodDetail> periodDetails = null;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public ArrayList<PeriodDetail> getDetails() {
        return periodDetails;
    }

    public void setDetails(ArrayList<PeriodDetail> details) {
        this.periodDetails = details;
    }
}
