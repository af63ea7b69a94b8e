package com.selnenia.kabbani.ads.mockObjects;

import com.selnenia.kabbani.apiService.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to the all-ads call: every ads category with its placements and ads. Status 111 means the
 * token has expired.
 */
public class AdsResponse extends BaseResponse<AdsResponse.Data> {

    public static class Data {
        @SerializedName("Categories")
        @Expose
        private ArrayList<Category> categories;

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }
}
