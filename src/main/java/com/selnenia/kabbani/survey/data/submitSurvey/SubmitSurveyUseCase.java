/*
 * Forwards a survey submission to the endpoint and relays its outcome to a Listener, mapping
 * onSubmitSurveySuccess to submitSurveySuccess and onSubmitSurveyFail to submitSurveyFail with the
 * same reason string.
 */
package com.selnenia.kabbani.survey.data.submitSurvey;

/**
 * usage:
 * <pre>
 *     {@code
 *
 *         submitSurveyUseCase.submitSurveyAndNotify(submitSurveyRequest, listener);
 *
 *     }
 *
 * </pre>
 */
public class SubmitSurveyUseCase {
    private final SubmitSurveyEndpointImpl submitSurveyEndpoint;

    public SubmitSurveyUseCase(SubmitSurveyEndpointImpl submitSurveyEndpoint) {
        this.submitSurveyEndpoint = submitSurveyEndpoint;
    }

    /**
     * Adds no logic of its own; the listener gets exactly one call for each endpoint callback.
     */
    public void submitSurveyAndNotify(SubmitSurveyRequest submitSurveyRequest, final Listener listener) {
        submitSurveyEndpoint.submitSurvey(submitSurveyRequest, new SubmitSurveyEndpoint.Callback() {
            @Override
            public void onSubmitSurveySuccess() {
                listener.submitSurveySuccess();
            }

            @Override
            public void onSubmitSurveyFail(String failReason) {
                listener.submitSurveyFail(failReason);
            }

        });
    }

    public interface Listener {
        void submitSurveySuccess();

        void submitSurveyFail(String reason);
    }
}
