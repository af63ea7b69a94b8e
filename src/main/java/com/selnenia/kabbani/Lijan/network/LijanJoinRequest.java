/*
 * Body of the join call, which names the content item, the user and a free-text description. The
 * SerializedName annotations give Gson the JSON keys ContentGuid, Description and UserGuid, so
 * renaming the Java fields leaves the wire format unchanged.
 */
package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

public class LijanJoinRequest {

    @SerializedName("ContentGuid")
    private String contentGuid;
    @SerializedName("Description")
    private String description;
    @SerializedName("UserGuid")
    private String userGuid;

    public String getContentGuid() {
        return contentGuid;
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

}
