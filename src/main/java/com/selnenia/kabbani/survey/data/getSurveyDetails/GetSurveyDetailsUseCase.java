/*
 * Relays results from a GetSurveyDetailsEndpoint to a Listener: the Survey is passed through as it
 * is, and failures are forwarded with their FailReason.
 */
package com.selnenia.kabbani.survey.data.getSurveyDetails;

import com.selnenia.kabbani.survey.data.schemas.Survey;

public class GetSurveyDetailsUseCase {

    private final GetSurveyDetailsEndpoint surveyDetailsEndpoint;

    public GetSurveyDetailsUseCase(GetSurveyDetailsEndpoint surveyDetailsEndpoint) {
        this.surveyDetailsEndpoint = surveyDetailsEndpoint;
    }

    public void getSurveyDetailsAndNotify(SurveyDetailsRequest request, final Listener listener) {
        surveyDetailsEndpoint.getSurveyDetails(request, new GetSurveyDetailsEndpoint.Callback() {
            @Override
            public void onGetSurveyDetailsSuccess(Survey survey) {
                listener.onGetSurveyDetailsSuccess(survey);
            }

            @Override
            public void onGetSurveyDetailsFail(GetSurveyDetailsEndpoint.FailReason failReason) {
                // Both current FailReason values are forwarded unchanged. A value with no case
                // here would reach no listener, so any new constant needs its own case.
                switch (failReason) {
                    case GENERAL_ERROR:
                    case NETWORK_ERROR:
                        listener.onGetSurveyDetailsFail(failReason);
                        break;
                }
            }
        });
    }

    public interface Listener {
        void onGetSurveyDetailsSuccess(Survey survey);

        void onGetSurveyDetailsFail(GetSurveyDetailsEndpoint.FailReason failReason);
    }
}
