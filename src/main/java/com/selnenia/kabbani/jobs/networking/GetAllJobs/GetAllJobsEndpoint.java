/*
 * Declares an asynchronous fetch of all jobs: a request schema goes in, and Callback receives
 * either the parsed response or a FailReason.
 */
package com.selnenia.kabbani.jobs.networking.GetAllJobs;

public interface GetAllJobsEndpoint {

    void getAllJobs(GetAllJobsRequestSchema getAllJobsRequestSchema, Callback callback);

    enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR
    }

    interface Callback {

        void onGetJobsSuccess(GetAllJobsResponseSchema responseSchema);

        void onGetJobsFail(FailReason failReason);
    }
}
