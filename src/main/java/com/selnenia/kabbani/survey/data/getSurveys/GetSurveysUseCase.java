/*
 * Runs the survey list request through a GetSurveysEndpoint and unwraps the reply for a Listener,
 * which gets either the list of periods or the FailReason.
 */
package com.selnenia.kabbani.survey.data.getSurveys;

import com.selnenia.kabbani.survey.data.schemas.Period;

import java.util.List;

public class GetSurveysUseCase {

    private final GetSurveysEndpoint surveysEndpoint;

    public GetSurveysUseCase(GetSurveysEndpoint surveysEndpoint) {
        this.surveysEndpoint = surveysEndpoint;
    }

    public void getSurveysAndNotify(GetSurveysRequest request, final Listener listener) {
        surveysEndpoint.getSurveys(request, new GetSurveysEndpoint.Callback() {
            @Override
            public void onGetSurveysSuccess(SurveysResponse data) {
                // The listener sees only getPeriods() from the response, so it never handles
                // SurveysResponse itself.
                listener.onGetSurveysSuccess(data.getPeriods());
            }

            @Override
            public void onGetSurveysFail(GetSurveysEndpoint.FailReason failReason) {
                // Each of the two FailReason values is forwarded unchanged. A constant with no
                // case here would be dropped without notice.
                switch (failReason) {
                    case GENERAL_ERROR:
                    case NETWORK_ERROR:
                        listener.onGetSurveysFailed(failReason);
                        break;
                }
            }
        });
    }

    public interface Listener {
        void onGetSurveysSuccess(List<Period> periods);

        void onGetSurveysFailed(GetSurveysEndpoint.FailReason failReason);
    }
}
