package com.selnenia.simplenews.network.news;

import com.selnenia.simplenews.network.NetworkRequest;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the news list request: the category tags and the 1-based page to fetch.
 */
public class NewsRequest implements NetworkRequest {

    @SerializedName("CategoryTags")
    private ArrayList<String> lstTags = new ArrayList<>();

    @SerializedName("PageIndex")
    private int pageIndex;

    @SerializedName("PageSize")
    private int pageSize;

    public void setLstTags(ArrayList<String> lstTags) {
        this.lstTags = lstTags;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
