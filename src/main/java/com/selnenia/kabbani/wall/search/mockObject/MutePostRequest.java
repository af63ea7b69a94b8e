/*
 * Gson-serialized body of a mute-post request, mapping status, post GUID and user ID to the JSON
 * keys Status, PostGuid and UserID.
 */
package com.selnenia.kabbani.wall.search.mockObject;

import com.google.gson.annotations.SerializedName;

public class MutePostRequest {
    /**
     * Status defaults to 0 until setStatus is called.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("PostGuid")
    private String postGuid;
    @SerializedName("UserID")
    private String userId;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPostGuid() {
        return this.postGuid;
    }

    public void setPostGuid(String postGuid) {
        this.postGuid = postGuid;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
