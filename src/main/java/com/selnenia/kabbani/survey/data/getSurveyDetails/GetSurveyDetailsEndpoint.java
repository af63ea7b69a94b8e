/*
 * Contract for fetching one survey asynchronously: the Callback gets either the Survey or a
 * FailReason that tells network failures apart from other errors.
 */
package com.selnenia.kabbani.survey.data.getSurveyDetails;

import com.selnenia.kabbani.survey.data.schemas.Survey;

public interface GetSurveyDetailsEndpoint {

    void getSurveyDetails(SurveyDetailsRequest request, Callback callback);

    interface Callback {
        void onGetSurveyDetailsSuccess(Survey survey);

        void onGetSurveyDetailsFail(FailReason failReason);
    }

    enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR
    }
}
