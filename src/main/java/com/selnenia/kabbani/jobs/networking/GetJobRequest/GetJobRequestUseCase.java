/*
 * Thin layer over GetJobRequestEndpointImpl that re-exposes its outcome through its own Listener
 * interface. Each endpoint callback is forwarded directly and unchanged. The listener therefore
 * runs on the thread the endpoint reports on and gets the same response object or FailReason.
 */
package com.selnenia.kabbani.jobs.networking.GetJobRequest;

public class GetJobRequestUseCase {
    private final GetJobRequestEndpointImpl getJobRequestEndpoint;

    public interface Listener {
        void onGetJobRequestSuccess(GetJobRequestResponseSchema response);
        void onGetJobRequestFail(GetJobRequestEndpoint.FailReason failReason);
    }

    /**
     * Takes the concrete implementation rather than the GetJobRequestEndpoint interface, so any
     * substitute endpoint must extend GetJobRequestEndpointImpl.
     */
    public GetJobRequestUseCase(GetJobRequestEndpointImpl getJobRequestEndpoint) {
        this.getJobRequestEndpoint = getJobRequestEndpoint;
    }

    public void getJobRequestAndNotify(GetJobRequestRequestSchema getJobRequestRequestSchema, Listener listener) {
        getJobRequestEndpoint.getJobRequest(getJobRequestRequestSchema, new GetJobRequestEndpoint.Callback() {
            @Override
            public void onGetJobRequestSuccess(GetJobRequestResponseSchema response) {
                listener.onGetJobRequestSuccess(response);
            }

            @Override
            public void onGetJobRequestFail(GetJobRequestEndpoint.FailReason failReason) {
                listener.onGetJobRequestFail(failReason);
            }
        });
    }
}
