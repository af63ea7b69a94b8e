package com.selnenia.kabbani.wall.serverModels.comments.addCommentRsp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment;

import org.parceler.Parcel;

/**
 * Reply to the add-comment call; Data is the comment as the server stored it.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AddCommentRsp {

    @SerializedName("Data")
    @Expose
    private Comment data;

    public Comment getData() {
        return data;
    }

    public void setData(Comment data) {
        this.data = data;
    }
}
