package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the content-by-type call.
 */
public class LijanRequest {

    @SerializedName("PageIndex")
    private int pageIndex;
    @SerializedName("PageSize")
    private int pageSize;
    @SerializedName("Keyword")
    private String keyword;
    @SerializedName("TypeTag")
    private String typeTag;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTypeTag(String typeTag) {
        this.typeTag = typeTag;
    }
}
