/*
 * Deletes a job request by POSTing a DeleteJobRequestSchema to the delete-job-request URL, using
 * the singleton HTTPController and the LauncherActivity headers. The call is asynchronous, and the
 * Listener hears the result only after the reply or failure arrives. The reply is read by Gson as
 * a BaseResponse, and status 1 is the only success: it forwards the server's message. Any other
 * status maps to GENERAL_ERROR, and a failed transport maps to NETWORK_ERROR.
 */
package com.selnenia.kabbani.jobs.networking.DeleteJobRequest;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class DeleteJobRequestUseCase {

    private final UrlProvider urlProvider;
    private final Gson gson;

    public DeleteJobRequestUseCase(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    /**
     * Returns at once. The anonymous callback below keeps the listener until the server answers.
     */
    public void deleteJobRequest(DeleteJobRequestSchema deleteJobRequest, Listener listener) {
        String url = urlProvider.getDeleteJobRequestUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(),
                deleteJobRequest,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String rawResponse) {
                        BaseResponse baseResponse = gson.fromJson(rawResponse, BaseResponse.class);
                        // Only status 1 counts as success. For example, status 0 or 2 both become
                        // GENERAL_ERROR even though the HTTP exchange worked.
                        if (baseResponse.getStatus() == 1) {

                            listener.onDeleteJobRequestSuccess(baseResponse.getMessage());

                        } else {
                            listener.onDeleteJobRequestFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The exception is not forwarded. Callers can only tell a network failure
                        // apart from a server-side refusal.
                        listener.onDeleteJobRequestFail(FailReason.NETWORK_ERROR);
                    }
                }
        );
    }


    public interface Listener {

        void onDeleteJobRequestSuccess(String message);

        void onDeleteJobRequestFail(FailReason failReason);
    }

    public enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR
    }
}
