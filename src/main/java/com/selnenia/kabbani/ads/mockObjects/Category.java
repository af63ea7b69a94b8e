/*
 * Gson fills an ads category from JSON: its tag, guid, per-language details and ad placements,
 * which callers read through the getters.
 */
package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An ads category (e.g. NEWS) with its texts and its ad placements.
 */
public class Category {

    @SerializedName("Tag")
    @Expose
    private String tag;
    @SerializedName("Guid")
    @Expose
    private String guid;
    /**
     * Each Detail holds the texts for one language.
     */
    @SerializedName("Details")
    @Expose
    private ArrayList<Detail> details;
    /**
     * Has a getter only, so it is set only by parsing; the list is null when AdTypes is missing.
     */
    @SerializedName("AdTypes")
    @Expose
    private ArrayList<AdType> adTypes;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public ArrayList<Detail> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Detail> details) {
        this.details = details;
    }

    public ArrayList<AdType> getAdTypes() {
        return adTypes;
    }
}
