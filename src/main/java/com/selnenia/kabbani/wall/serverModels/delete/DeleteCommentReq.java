/*
 * Request body naming a comment by its GUID along with a user ID. Gson maps the fields to the JSON
 * keys "CommentGuid" and "UserID", and Parceler copies them through the getters and setters.
 */
package com.selnenia.kabbani.wall.serverModels.delete;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN)
public class DeleteCommentReq {

    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("CommentGuid")
    @Expose
    private String commentGuid;

    /**
     * @return The commentGuid
     */
    public String getCommentGuid() {
        return commentGuid;
    }

    /**
     * @param commentGuid The CommentGuid
     */
    public void setCommentGuid(String commentGuid) {
        this.commentGuid = commentGuid;
    }

    /**
     * @return The userID
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
