package com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the comments call: a page of comments with the post they belong to. Status 111 means
 * the token has expired.
 */
public class GetCommentsRsp {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Data")
    @Expose
    private Data data;

    public GetCommentsRsp() {
    }

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }
}
