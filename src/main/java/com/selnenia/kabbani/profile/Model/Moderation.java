/*
 * Review state of an account as Gson parses it. Absent keys leave passportRequired false and
 * status 0. passportRequired is a flag separate from the status code, and its getter uses the get
 * prefix instead of is.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Account review state. Status 11 asks for the passport images.
 */
public class Moderation implements Serializable {
    @SerializedName("PassportRequired")
    private boolean passportRequired;
    @SerializedName("Message")
    private String message;
    @SerializedName("StatusName")
    private String statusName;
    @SerializedName("Status")
    private int status;

    public boolean getPassportRequired() {
        return passportRequired;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getStatus() {
        return status;
    }
}
