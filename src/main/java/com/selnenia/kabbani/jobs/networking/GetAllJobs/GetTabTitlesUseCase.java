/*
 * Fetches all jobs through GetAllJobsEndpointImpl but hands the Listener the whole tab list, which
 * callers use to build tab titles. The endpoint call is asynchronous, and its failures reach the
 * listener with the same FailReason.
 */
package com.selnenia.kabbani.jobs.networking.GetAllJobs;

import com.selnenia.kabbani.jobs.networking.data.Tab;

import java.util.ArrayList;

public class GetTabTitlesUseCase {
    private final GetAllJobsEndpointImpl getAllJobsEndpoint;

    public GetTabTitlesUseCase(GetAllJobsEndpointImpl getAllJobsEndpoint) {
        this.getAllJobsEndpoint = getAllJobsEndpoint;
    }

    public void getTabTitles(GetAllJobsRequestSchema getAllJobsSchema, Listener listener) {

        getAllJobsEndpoint.getAllJobs(getAllJobsSchema, new GetAllJobsEndpoint.Callback() {
            @Override
            public void onGetJobsSuccess(GetAllJobsResponseSchema response) {
                // The cast requires getTabs to return an ArrayList at runtime, because the
                // listener's signature takes ArrayList rather than List.
                ArrayList<Tab> tabs = (ArrayList<Tab>) response.getTabs();
                // Unlike GetAllJobsUseCase, no tab is filtered out by tag, so every tab in the
                // response is passed on in the response's order.
                listener.onGetTabTitlesSuccess(tabs);
            }

            @Override
            public void onGetJobsFail(GetAllJobsEndpoint.FailReason failReason) {
                // Both reasons are forwarded as they are, with no mapping.
                switch (failReason) {
                    case NETWORK_ERROR:
                    case GENERAL_ERROR:
                        listener.onGetTabTitleFail(failReason);
                        break;
                }
            }
        });

    }

    public interface Listener {
        void onGetTabTitlesSuccess(ArrayList<Tab> tabs);
        void onGetTabTitleFail(GetAllJobsEndpoint.FailReason failReason);
    }

}
