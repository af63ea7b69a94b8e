package com.selnenia.kabbani.ads.networkLayer.mockObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * BEAN serialization makes Parceler read and write through the public getters and setters, so they
 * and the no-argument constructor must stay.
 */
@Parcel(Parcel.Serialization.BEAN)

public class AdsAction {

    /**
     * The SerializedName keys must match the JSON field names exactly; renaming the Java fields
     * does not change the wire format.
     */
    @SerializedName("CategoryGuid")
    @Expose
    private String categoryGuid;
    @SerializedName("Guid")
    @Expose
    private String guid;
    @SerializedName("TypeTag")
    @Expose
    private String typeTag;
    @SerializedName("UserID")
    @Expose
    private String userID;

    /**
     * @return The categoryGuid
     */
    public String getCategoryGuid() {
        return categoryGuid;
    }

    /**
     * @param categoryGuid the Category Guid
     */
    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
    }

    /**
     * @return The Guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * @param guid the Guid
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * @return The typeTag
     */
    public String getTypeTag() {
        return typeTag;
    }

    /**
     * @param typeTag the Type Tag
     */
    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    /**
     * @return The userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID the User ID
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

}
