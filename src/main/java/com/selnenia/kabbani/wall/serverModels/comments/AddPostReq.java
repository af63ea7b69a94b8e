/*
 * Carries a new post's text, category and author id along with a numeric status; Gson maps the
 * fields to the server's JSON names and Parceler copies them through the accessors.
 */
package com.selnenia.kabbani.wall.serverModels.comments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Body of the add-post multipart call. Status is sent as 1 for every new post.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AddPostReq {

    /**
     * When Gson honours Expose, only annotated fields are sent or read, and all four fields here
     * carry it.
     */
    @SerializedName("Body")
    @Expose
    private String body;
    @SerializedName("CategoryGuid")
    @Expose
    private String categoryGuid;
    @SerializedName("UserID")
    @Expose
    private String userID;
    /**
     * An unset status is 0 both in the JSON and in the parcel.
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

    public String getCategoryGuid() {
        return categoryGuid;
    }

    public void setCategoryGuid(String categoryGuid) {
        this.categoryGuid = categoryGuid;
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
