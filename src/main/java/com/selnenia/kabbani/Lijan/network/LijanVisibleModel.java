package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the user's join requests to one Lijan, to decide whether the join button shows.
 */
public class LijanVisibleModel {

    @SerializedName("ContentGuid")
    private String contentGuid;
    @SerializedName("UserGuid")
    private String userGuid;
    @SerializedName("PageIndex")
    private int pageIndex;
    @SerializedName("TypeTag")
    private String typeTag;
    @SerializedName("PageSize")
    private int pageSize;

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
