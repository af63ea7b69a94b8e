package com.selnenia.kabbani.wall.serverModels.getPosts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the posts call. LastPostGuid is the paging cursor: the all-zero GUID asks for the
 * first page, otherwise the posts older than that one. PostSize left unset is not sent, and the
 * server's own page size applies.
 */
public class GetPostsReq {

    @SerializedName("CategoryTag")
    @Expose
    private String categoryTag;
    @SerializedName("PostSize")
    @Expose
    private Integer postSize;
    @SerializedName("LastPostGuid")
    @Expose
    private String lastPostGuid;
    @SerializedName("UserID")
    @Expose
    private String userID;

    public String getCategoryTag() {
        return categoryTag;
    }

    public void setCategoryTag(String categoryTag) {
        this.categoryTag = categoryTag;
    }

    public void setPostSize(Integer postSize) {
        this.postSize = postSize;
    }

    public void setLastPostGuid(String lastPostGuid) {
        this.lastPostGuid = lastPostGuid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
