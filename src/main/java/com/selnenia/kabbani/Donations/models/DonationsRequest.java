package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the Donation/Get/All request: one page of the donations carrying the given type tag.
 */
public class DonationsRequest {

    @SerializedName("PageIndex")
    @Expose
    private int pageIndex;
    @SerializedName("PageSize")
    @Expose
    private int pageSize;
    @SerializedName("TypeTag")
    @Expose
    private String typeTag;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }
}
