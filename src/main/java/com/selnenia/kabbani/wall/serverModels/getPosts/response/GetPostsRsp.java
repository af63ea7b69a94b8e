package com.selnenia.kabbani.wall.serverModels.getPosts.response;

import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to the posts call: the wall categories, each with its localized titles and a page of its
 * posts. Status 111 means the token has expired.
 */
public class GetPostsRsp extends BaseResponse<GetPostsRsp.Data> {

    public static class Data {
        @SerializedName("Categories")
        @Expose
        private ArrayList<Category> categories;

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }

    public static class Category {
        @SerializedName("Tag")
        @Expose
        private String tag;
        @SerializedName("Guid")
        @Expose
        private String guid;
        @SerializedName("TotalPostCount")
        @Expose
        private int totalPostCount;
        @SerializedName("Details")
        @Expose
        private ArrayList<Detail> details;
        @SerializedName("AllPost")
        @Expose
        private ArrayList<Post> allPost;

        public String getTag() {
            return tag;
        }

        public String getGuid() {
            return guid;
        }

        public int getTotalPostCount() {
            return totalPostCount;
        }

        public ArrayList<Detail> getDetails() {
            return details;
        }

        /**
         * Typed as WallObjectInterface so the lists can go straight to the wall adapter; may be
         * null when the category has no posts.
         */
        public ArrayList<? extends WallObjectInterface> getAllPost() {
            return allPost;
        }
    }

    /**
     * The title of a category in one language ("en" or "ar").
     */
    public static class Detail {
        @SerializedName("LanguageCode")
        @Expose
        private String languageCode;
        @SerializedName("Title")
        @Expose
        private String title;

        public String getLanguageCode() {
            return languageCode;
        }

        public String getTitle() {
            return title;
        }
    }
}
