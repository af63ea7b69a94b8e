/*
 * Holds the fields of a new comment: Gson sends and reads them under the names in SerializedName,
 * and Parceler copies them through the getters and setters in AddCommentReq$$Parcelable.
 */
package com.selnenia.kabbani.wall.serverModels.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Body of the add-comment multipart call. ParentGuid is the value the comments screen received
 * under PARENT_GUID.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AddCommentReq {

    /**
     * With BEAN serialisation Parceler reads and writes these fields only through their public
     * getters and setters, which is why each private field has both.
     */
    @SerializedName("Body")
    @Expose
    private String body;
    @SerializedName("ParentGuid")
    @Expose
    private String parentGuid;
    @SerializedName("PostGuid")
    @Expose
    private String postGuid;
    @SerializedName("UserID")
    @Expose
    private String userID;
    /**
     * Left at 0 unless setStatus is called, and Gson then sends 0 under Status.
     */
    @SerializedName("Status")
    @Expose
    private int status;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
