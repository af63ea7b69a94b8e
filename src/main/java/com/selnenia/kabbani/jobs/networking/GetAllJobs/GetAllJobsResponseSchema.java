package com.selnenia.kabbani.jobs.networking.GetAllJobs;

import com.selnenia.kabbani.jobs.networking.data.Tab;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of the all-jobs reply. Gson fills the list as an ArrayList.
 */
public class GetAllJobsResponseSchema {

    @SerializedName("Tabs")
    private List<Tab> tabs = null;

    public List<Tab> getTabs() {
        return tabs;
    }
}
