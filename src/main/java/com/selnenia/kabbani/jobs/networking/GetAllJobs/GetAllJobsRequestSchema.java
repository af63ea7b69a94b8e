package com.selnenia.kabbani.jobs.networking.GetAllJobs;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the all-jobs call. Tag picks the tab the use case reports; an empty tag still returns
 * every tab.
 */
public class GetAllJobsRequestSchema {

    @SerializedName("Search")
    private String search;
    @SerializedName("PageIndex")
    private int pageIndex;
    @SerializedName("PageSize")
    private int pageSize;
    @SerializedName("UserGuid")
    private String userGuid;
    @SerializedName("Tag")
    private String tag;

    public void setSearch(String search) {
        this.search = search;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
