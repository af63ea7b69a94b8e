/*
 * Paged search body serialized by Gson: a keyword and a tag, with a page number and a page size.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;

public class MemberByJobRequest {
    @SerializedName("Keyword")
    private String keyword;
    /**
     * The int fields have no unset state, so if they are never set, PageNumber and PageSize go out
     * as 0.
     */
    @SerializedName("PageNumber")
    private int pageNumber;
    @SerializedName("PageSize")
    private int pageSize;
    @SerializedName("Tag")
    private String tag;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
