/*
 * Request body identifying a post by GUID plus a user ID. Gson serializes the two fields under the
 * JSON keys "PostGuid" and "UserID", and Parceler reads and writes them through the accessors.
 */
package com.selnenia.kabbani.wall.serverModels.delete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN)
public class DeletePostReq {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("PostGuid")
    @Expose
    private String postGuid;

    /**
     * @return The postGuid
     */
    public String getPostGuid() {
        return postGuid;
    }

    /**
     * @param postGuid The PostGuid
     */
    public void setPostGuid(String postGuid) {
        this.postGuid = postGuid;
    }

    /**
     * @return The userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID The UserID
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

}
