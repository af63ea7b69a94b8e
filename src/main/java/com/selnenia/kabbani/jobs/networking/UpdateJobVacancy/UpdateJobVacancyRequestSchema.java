package com.selnenia.kabbani.jobs.networking.UpdateJobVacancy;

import com.selnenia.kabbani.jobs.networking.CreateJobVacancy.CreateJobVacancyRequestSchema;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Form of an edited vacancy: the create fields plus the guid of the vacancy.
 */
@Parcel(Parcel.Serialization.BEAN)
public class UpdateJobVacancyRequestSchema extends CreateJobVacancyRequestSchema {

    @SerializedName("Guid")
    private String guid;

    public UpdateJobVacancyRequestSchema() {
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
