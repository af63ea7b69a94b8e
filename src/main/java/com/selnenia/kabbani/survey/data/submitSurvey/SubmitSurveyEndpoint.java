package com.selnenia.kabbani.survey.data.submitSurvey;

/**
 * Sends a completed survey and reports the outcome through the callback.
 */
public interface SubmitSurveyEndpoint {

    interface Callback {
        void onSubmitSurveySuccess();

        /**
         * failReason is either a server message or an exception's text.
         */
        void onSubmitSurveyFail(String failReason);
    }

    enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR,
    }

    /**
     *
     * @param request request payload containing answers
     * @param callback will be called with the response
     */
    void submitSurvey(SubmitSurveyRequest request, Callback callback);
}
