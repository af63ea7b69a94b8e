/*
 * Holds one profile as Gson decodes it: each @SerializedName gives the JSON key of a field, and
 * @Expose marks the field for a Gson built to take only exposed fields. The fields are
 * package-private so UserProfile$$Parcelable, in the same package, reads and writes them directly;
 * renaming a field means changing that class too.
 */
package com.selnenia.kabbani.chat.mockObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Profile of another member as the chat server returns it, with this user's friendship status
 * towards them (one of the UserProfileActivity STATUS_ values).
 */
@Parcel
public class UserProfile {
    @Expose
    @SerializedName("DOB")
    String dob;
    @Expose
    @SerializedName("Address")
    String address;
    @Expose
    @SerializedName("Email")
    String email;
    @Expose
    @SerializedName("Profession")
    String profession;
    @Expose
    @SerializedName("FullName")
    String fullName;
    @Expose
    @SerializedName("Mobile")
    String mobile;
    @Expose
    @SerializedName("RegistryNumber")
    String registryNumber;
    @Expose
    @SerializedName("Guid")
    String guid;
    @Expose
    @SerializedName("JID")
    String JID;
    /**
     * Holds the status text as the server sends it; nothing in this class checks it against any
     * set of values.
     */
    @Expose
    @SerializedName("Status")
    String status;
    /**
     * Gson decodes the nested Media object here; the field stays null when the reply has no Media
     * key.
     */
    @Expose
    @SerializedName("Media")
    Media media;

    public String getDOB() {
        return dob;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getProfession() {
        return profession;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegistryNumber() {
        return registryNumber;
    }

    public String getGuid() {
        return guid;
    }

    public String getJID() {
        return JID;
    }

    public String getStatus() {
        return status;
    }

    public Media getMedia() {
        return media;
    }
}
