/*
 * Thin layer over GetJobVacancyEndpointImpl that forwards each endpoint callback straight to its
 * own Listener. The response object or FailReason passes through unchanged. The listener runs on
 * whichever thread the endpoint reports on.
 */
package com.selnenia.kabbani.jobs.networking.GetJobVacancy;

public class GetJobVacancyUseCase {
    private final GetJobVacancyEndpointImpl getJobVacancyEndpoint;

    public interface Listener {
        void onGetJobVacancySuccess(GetJobVacancyResponseSchema response);

        void onGetJobVacancyFail(GetJobVacancyEndpoint.FailReason failReason);
    }

    /**
     * Depends on the concrete implementation, so a replacement endpoint has to extend
     * GetJobVacancyEndpointImpl rather than implement the interface.
     */
    public GetJobVacancyUseCase(GetJobVacancyEndpointImpl getJobVacancyEndpoint) {
        this.getJobVacancyEndpoint = getJobVacancyEndpoint;
    }

    public void getJobVacancy(GetJobVacancyRequestSchema getJobVacancyRequestSchema, Listener listener) {
        getJobVacancyEndpoint.getJobVacancy(getJobVacancyRequestSchema, new GetJobVacancyEndpoint.Callback() {
            @Override
            public void onGetJobVacancySuccess(GetJobVacancyResponseSchema response) {
                listener.onGetJobVacancySuccess(response);
            }

            @Override
            public void onGetJobVacancyFail(GetJobVacancyEndpoint.FailReason failReason) {
                listener.onGetJobVacancyFail(failReason);
            }
        });
    }
}
