/*
 * Carries a post guid, a reporter guid and a description. Gson maps these to JSON keys, and
 * ReportReq$$Parcelable parcels them through the getters and setters.
 */
package com.selnenia.kabbani.wall.serverModels.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ReportReq {

    @SerializedName("PostGuid")
    @Expose
    private String postGuid;
    @SerializedName("Description")
    @Expose
    private String description;

    public String getPostGuid() {
        return postGuid;
    }

    public void setPostGuid(String postGuid) {
        this.postGuid = postGuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Declared after the accessors, but parceled second, between postGuid and description.
     */
    @SerializedName("ReporterGuid")
    @Expose
    private String  reporterGuid;

    public String getReporterGuid() {
        return reporterGuid;
    }

    public void setReporterGuid(String reporterGuid) {
        this.reporterGuid = reporterGuid;
    }
}
