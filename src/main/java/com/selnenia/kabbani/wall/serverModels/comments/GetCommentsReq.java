/*
 * Holds three strings, post guid, last comment guid and user id, which Gson maps to the
 * capitalised JSON keys in @SerializedName and Parceler copies through the getters and setters.
 */
package com.selnenia.kabbani.wall.serverModels.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class GetCommentsReq {

    @Expose
    @SerializedName("PostGuid")
    private String postGuid;
    @Expose
    @SerializedName("LastCommentGuid")
    private String lastCommentGuid;
    @Expose
    @SerializedName("UserID")
    private String userID;

    public String getLastCommentGuid() {
        return lastCommentGuid;
    }

    public void setLastCommentGuid(String lastCommentGuid) {
        this.lastCommentGuid = lastCommentGuid;
    }

    public String getPostGuid() {
        return postGuid;
    }

    public void setPostGuid(String postGuid) {
        this.postGuid = postGuid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
