/*
 * Fetches all jobs through GetAllJobsEndpointImpl and reports to the Listener just the one Tab
 * whose tag matches the tag in the request schema. The endpoint call is asynchronous, so
 * getAllJobsAndNotify returns before the listener is called. Endpoint failures are passed through
 * with their original FailReason.
 */
package com.selnenia.kabbani.jobs.networking.GetAllJobs;

import com.selnenia.kabbani.jobs.networking.data.Tab;

public class GetAllJobsUseCase {

    private final GetAllJobsEndpointImpl getAllJobsEndpoint;

    public GetAllJobsUseCase(GetAllJobsEndpointImpl getAllJobsEndpoint) {
        this.getAllJobsEndpoint = getAllJobsEndpoint;
    }

    public void getAllJobsAndNotify(GetAllJobsRequestSchema getAllJobsSchema, Listener listener) {

        getAllJobsEndpoint.getAllJobs(getAllJobsSchema, new GetAllJobsEndpoint.Callback() {
            @Override
            public void onGetJobsSuccess(GetAllJobsResponseSchema response) {
                // Only the tab matching the requested tag is reported
                for (Tab tab : response.getTabs()) {
                    // The match ignores case, so a requested tag "it" matches a tab tagged "IT".
                    // The return makes the first matching tab win, and any later tab with the same
                    // tag is ignored.
                    if (tab.getTag().equalsIgnoreCase(getAllJobsSchema.getTag())) {
                        listener.onGetAllJobsSuccess(tab);
                        return;
                    }
                }
                // No tab carries the requested tag: reported as a failure, so the caller stops loading.
                listener.onGetAllJobsFail(GetAllJobsEndpoint.FailReason.GENERAL_ERROR);
            }

            @Override
            public void onGetJobsFail(GetAllJobsEndpoint.FailReason failReason) {
                // Both failure kinds are forwarded unchanged, so the listener can still tell a
                // network failure apart from a server-side one.
                switch (failReason) {
                    case NETWORK_ERROR:
                    case GENERAL_ERROR:
                        listener.onGetAllJobsFail(failReason);
                        break;
                }
            }
        });

    }

    public interface Listener {

        void onGetAllJobsSuccess(Tab tab);

        void onGetAllJobsFail(GetAllJobsEndpoint.FailReason failReason);
    }

}
