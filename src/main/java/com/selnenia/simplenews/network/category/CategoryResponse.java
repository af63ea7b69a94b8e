package com.selnenia.simplenews.network.category;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the categories reply. Gson fills the declared ArrayList, which the parser casts back.
 */
public class CategoryResponse {
    @SerializedName("Categories")
    private ArrayList<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }
}
