/*
 * Contract for fetching a job request: a request schema goes in, and the outcome comes back
 * through Callback as either a response or a FailReason.
 */
package com.selnenia.kabbani.jobs.networking.GetJobRequest;

public interface GetJobRequestEndpoint {
    void getJobRequest(GetJobRequestRequestSchema oldRequest, Callback callback);

    interface Callback {
        void onGetJobRequestSuccess(GetJobRequestResponseSchema response);

        void onGetJobRequestFail(FailReason failReason);
    }

    enum FailReason {
        GENERAL_ERROR, NETWORK_ERROR
    }
}
