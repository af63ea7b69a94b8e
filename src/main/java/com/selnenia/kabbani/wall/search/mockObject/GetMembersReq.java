/*
 * Holds the query for a member search, which Gson writes as JSON under Keyword, PageNumber,
 * PageSize and Tag. Only tag can be read back from Java.
 */
package com.selnenia.kabbani.wall.search.mockObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the member search. PageNumber starts at 1.
 */
public class GetMembersReq {

    @SerializedName("Keyword")
    @Expose
    private String keyword;
    @SerializedName("PageNumber")
    @Expose
    private int pageNumber;
    @SerializedName("PageSize")
    @Expose
    private int pageSize;
    @SerializedName("Tag")
    @Expose
    private String tag;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Page number and size are ints, so any left unset are sent as 0.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
