package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to the all-ads call: every ads category with its placements and ads. Status 111 means the
 * token has expired.
 */
public class AdsResponse {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("Data")
    @Expose
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("Categories")
        @Expose
        private ArrayList<Category> categories;

        public ArrayList<Category> getCategories() {
            return categories;
        }
    }
}
