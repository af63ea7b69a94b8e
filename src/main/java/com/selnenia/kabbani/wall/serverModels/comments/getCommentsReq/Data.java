/*
 * Holds one response payload of comments, the post they belong to and a count. Gson fills the
 * fields from the JSON keys named in @SerializedName, and Parceler moves the object through its
 * getters and setters.
 */
package com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq;

import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.Post;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel(value = Parcel.Serialization.BEAN)
public class Data {

    @SerializedName("Comments")
    @Expose
    private ArrayList<Comment> comments = new ArrayList<>();
    @SerializedName("Post")
    @Expose
    private Post postObject;
    @SerializedName("Count")
    @Expose
    private Integer count;

    /**
     * @return The post
     */
    public Post getPost() {
        return postObject;
    }

    public void setPost(Post postObject) {
        this.postObject = postObject;
    }

    /**
     * @return The comments
     */
    public ArrayList<Comment> getComments() {
        return comments;
    }

    /**
     * Returns the same list typed by its WallObjectInterface elements, for code that works on that
     * interface.
     */
    public ArrayList<? extends WallObjectInterface> getCommentsInterface() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    /**
     * @return Count
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
