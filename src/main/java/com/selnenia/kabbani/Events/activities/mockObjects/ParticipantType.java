/*
 * Describes one participation option parsed by Gson from the keys "Tag", "Selected", "Guid",
 * "Details" and "Prices". Each option carries its own detail entries and its own price list, and a
 * Boolean flag marks whether it is selected.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParticipantType {

    @SerializedName("Tag")
    @Expose
    private String tag;
    /**
     * A Boolean object rather than a primitive, so it is null when the JSON has no "Selected" key
     * and callers must handle that before unboxing.
     */
    @SerializedName("Selected")
    @Expose
    private Boolean selected;
    @SerializedName("Guid")
    @Expose
    private String guid;
    /**
     * Both lists below stay null unless the JSON provides them or a setter is called.
     */
    @SerializedName("Details")
    @Expose
    private ArrayList<ParticipantDetail> participantDetails = null;
    @SerializedName("Prices")
    @Expose
    private ArrayList<Price> prices = null;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public ArrayList<ParticipantDetail> getParticipantDetails() {
        return participantDetails;
    }

    /**
     * Pairs with getParticipantDetails even though the names differ.
     */
    public void setDetails(ArrayList<ParticipantDetail> participantDetails) {
        this.participantDetails = participantDetails;
    }

    public ArrayList<Price> getPrices() {
        return prices;
    }

    public void setPrices(ArrayList<Price> prices) {
        this.prices = prices;
    }

}
