package com.selnenia.kabbani.jobs.networking.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One jobs tab, for example "VACANCY" or "JOBREQUEST", with its per-language names and its jobs.
 */
public class Tab {

    @SerializedName("Tag")
    private String tag;
    @SerializedName("Details")
    private List<TabDetails> details = null;
    @SerializedName("Jobs")
    private List<Job> jobs = null;

    public String getTag() {
        return tag;
    }

    public List<TabDetails> getDetails() {
        return details;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public static class TabDetails {
        @SerializedName("Name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
