/*
 * Holds a currency entry as Gson maps it from JSON: the keys "Tag", "Guid", "Details" and "Code"
 * fill the fields through @SerializedName, and the getters and setters give plain access.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Currency {

    @SerializedName("Tag")
    @Expose
    private String tag;
    @SerializedName("Guid")
    @Expose
    private String guid;
    /**
     * Stays null until it is set or parsed, and a JSON object without a "Details" key leaves it
     * null, so callers must check before iterating.
     */
    @SerializedName("Details")
    @Expose
    private ArrayList<PriceDetails> priceDetails = null;
    @SerializedName("Code")
    @Expose
    private String Code;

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

    /**
     * Reads and writes the priceDetails field despite the shorter accessor name.
     */
    public ArrayList<PriceDetails> getDetails() {
        return priceDetails;
    }

    public void setDetails(ArrayList<PriceDetails> details) {
        this.priceDetails = details;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
