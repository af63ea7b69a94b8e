/*
 * Sends a job request schema to the create-job-request URL from UrlProvider and reports the
 * outcome to a Listener. The POST goes through the shared HTTPController singleton with the
 * headers from LauncherActivity.header() and runs asynchronously, so createJobRequest returns
 * before any callback fires. The raw reply is parsed with the injected Gson into a BaseResponse. A
 * status of 1 passes the server's message to the listener, any other status becomes GENERAL_ERROR,
 * and a transport failure becomes NETWORK_ERROR.
 */
package com.selnenia.kabbani.jobs.networking.CreateJobRequest;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class CreateJobRequestUseCase {

    private final UrlProvider urlProvider;
    private final Gson gson;


    public CreateJobRequestUseCase(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    public void createJobRequest(CreateJobRequestSchema createJobRequest, Listener listener) {
        String url = urlProvider.getCreateJobRequestUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(),
                createJobRequest,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String rawResponse) {
                        // Only the status and message are read, so the raw BaseResponse type is
                        // enough and no payload type is needed.
                        BaseResponse baseResponse = gson.fromJson(rawResponse, BaseResponse.class);
                        // A reply can reach onSuccess and still be a failure. For example, a body
                        // with status 0 is reported as GENERAL_ERROR.
                        if (baseResponse.getStatus() == 1) {

                            listener.onCreateJobRequestSuccess(baseResponse.getMessage());

                        } else {
                            listener.onCreateJobRequestFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The exception is dropped here, so the listener only learns that the call
                        // itself failed, not why.
                        listener.onCreateJobRequestFail(FailReason.NETWORK_ERROR);
                    }
                }
        );
    }


    public interface Listener {

        void onCreateJobRequestSuccess(String message);

        void onCreateJobRequestFail(FailReason failReason);
    }

    /**
     * GENERAL_ERROR means the server answered but not with status 1. NETWORK_ERROR means the HTTP
     * call did not complete.
     */
    public enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR
    }
}
