/*
 * Gson-mapped news item: each field takes the JSON key named in its SerializedName annotation, and
 * the getters return those fields through the data-model News interface. A field whose key is
 * absent from the JSON keeps its default. So date, like, category, details and comments come back
 * null, while the two flags come back false and are boxed on return.
 */
package com.selnenia.simplenews.network.news;

import com.selnenia.simplenews.network.category.Category;
import com.selnenia.simplenews.network.newsdetails.NewsDetails;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News implements com.selnenia.simplenews.data.models.News {

    @SerializedName("Guid")
    private String guid;
    @SerializedName("Date")
    private Long date;
    @SerializedName("Details")
    private List<NewsDetails> details = null;
    @SerializedName("Featured")
    private boolean featured;
    @SerializedName("Active")
    private boolean active;
    @SerializedName("Category")
    private Category category;
    /**
     * Gson fills an Object-typed field with whatever JSON shape arrives, such as a map, a list, a
     * string or a number.
     */
    @SerializedName("Author")
    private Object author;
    @SerializedName("Like")
    private Integer like;
    @SerializedName("Comments")
    private List<Comment> comments = null;

    @Override
    public Long getDate() {
        return date;
    }

    @Override
    public Boolean isFeatured() {
        return featured;
    }

    @Override
    public Boolean isActive() {
        return active;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public Category getCategory() {
        return category;
    }

    @Override
    public List<NewsDetails> getNewsDetails() {
        return details;
    }

    @Override
    public Integer getLikes() {
        return like;
    }

    @Override
    public List<? extends Comment> getComments() {
        return comments;
    }
}
