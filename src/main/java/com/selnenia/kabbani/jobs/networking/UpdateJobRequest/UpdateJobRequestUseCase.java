/*
 * Sends an update for a job request and reports the result through a callback. updateJobRequest
 * passes the caller's UpdateJobRequestSchema as the body of an asynchronous POST to the update
 * URL, then parses the reply with Gson as a raw BaseResponse. Status 1 hands the server's message
 * to the listener, any other status gives GENERAL_ERROR, and a transport failure gives
 * NETWORK_ERROR. Nothing is cached.
 */
package com.selnenia.kabbani.jobs.networking.UpdateJobRequest;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class UpdateJobRequestUseCase {
    public enum FailReason {
        GENERAL_ERROR, NETWORK_ERROR
    }

    public interface Listener {
        void onUpdateJobRequestSuccess(String data);

        void onUpdateJobRequestFail(FailReason reason);
    }

    private final UrlProvider urlProvider;
    private final Gson gson;

    public UpdateJobRequestUseCase(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    public void updateJobRequest(UpdateJobRequestSchema schema, final Listener listener) {
        final String url = urlProvider.getUpdateJobRequestUrl();

        // The schema object goes in as the request body argument, and the reply arrives later
        // through the callbacks below.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync(
                "",
                url,
                LauncherActivity.header(),
                schema,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {

                        // Parsing into the raw BaseResponse class leaves data untyped. Only the
                        // status and the message are read.
                        BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                        if (baseResponse.getStatus() == 1) {
                            // On success the listener gets the server's message text, not any
                            // returned data.
                            listener.onUpdateJobRequestSuccess(baseResponse.getMessage());
                        } else {
                            listener.onUpdateJobRequestFail(FailReason.GENERAL_ERROR);
                        }

                    }

                    @Override
                    public void onFailed(HttpController controller, Exception error) {


                        listener.onUpdateJobRequestFail(FailReason.NETWORK_ERROR);

                    }
                });

    }

}
