/*
 * Contract for fetching a job vacancy: the request schema goes in, and the outcome returns through
 * Callback as a response or one of two FailReason values.
 */
package com.selnenia.kabbani.jobs.networking.GetJobVacancy;

public interface GetJobVacancyEndpoint {
    void getJobVacancy(GetJobVacancyRequestSchema oldRequest, Callback callback);

    interface Callback {
        void onGetJobVacancySuccess(GetJobVacancyResponseSchema response);

        void onGetJobVacancyFail(FailReason failReason);
    }

    enum FailReason {
        GENERAL_ERROR, NETWORK_ERROR
    }
}
