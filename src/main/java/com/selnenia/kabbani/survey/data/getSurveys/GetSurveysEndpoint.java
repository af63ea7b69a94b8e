/*
 * Contract for fetching the survey list: the Callback gets the raw SurveysResponse or a FailReason
 * that separates network errors from other errors.
 */
package com.selnenia.kabbani.survey.data.getSurveys;

public interface GetSurveysEndpoint {
    void getSurveys(GetSurveysRequest getSurveysRequest, Callback callback);

    interface Callback {
        void onGetSurveysSuccess(SurveysResponse surveysResponse);

        void onGetSurveysFail(FailReason failReason);
    }

    enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR
    }
}
