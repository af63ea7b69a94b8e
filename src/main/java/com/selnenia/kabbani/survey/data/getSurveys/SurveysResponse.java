package com.selnenia.kabbani.survey.data.getSurveys;

import com.selnenia.kabbani.survey.data.schemas.Period;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of the survey list reply. Gson fills the list as an ArrayList.
 */
public class SurveysResponse {

    @SerializedName("Periods")
    private List<Period> periods = null;

    public List<Period> getPeriods() {
        return periods;
    }
}
