package com.selnenia.kabbani.wall.serverModels.adPost;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.Post;

import org.parceler.Parcel;

/**
 * Reply to the add-post call; Data is the post as the server stored it.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AddPostRsp {

    @SerializedName("Data")
    @Expose
    private Post data;

    public Post getData() {
        return data;
    }

    public void setData(Post data) {
        this.data = data;
    }
}
