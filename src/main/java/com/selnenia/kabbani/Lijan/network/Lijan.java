/*
 * Serializable content item that Gson fills from the JSON keys Guid and Details: an identifier
 * plus its list of detail entries.
 */
package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Lijan implements Serializable {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("Details")
    private List<LijanDetails> details = null;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public List<LijanDetails> getDetails() {
        return details;
    }

    public void setDetails(List<LijanDetails> details) {
        this.details = details;
    }

}
