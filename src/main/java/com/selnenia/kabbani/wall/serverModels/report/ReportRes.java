package com.selnenia.kabbani.wall.serverModels.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Reply to a report; the screens show Message, or a generic success text when it is empty.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ReportRes {

    @SerializedName("Message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
