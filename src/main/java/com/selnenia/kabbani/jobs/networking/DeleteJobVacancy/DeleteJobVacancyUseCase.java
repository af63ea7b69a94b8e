/*
 * Deletes a job vacancy by POSTing a DeleteJobVacancyRequestSchema to the delete-vacancy URL
 * through the HTTPController singleton, with headers from LauncherActivity.header(). The request
 * is asynchronous, and its outcome reaches the Listener later. The raw reply is parsed by Gson
 * into a BaseResponse. Status 1 triggers a success callback that carries no message, unlike the
 * job-request use cases. Any other status gives GENERAL_ERROR, and a transport failure gives
 * NETWORK_ERROR.
 */
package com.selnenia.kabbani.jobs.networking.DeleteJobVacancy;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class DeleteJobVacancyUseCase {

    private final UrlProvider urlProvider;
    private final Gson gson;

    public DeleteJobVacancyUseCase(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    public void deleteJobVacancy(DeleteJobVacancyRequestSchema deleteJobVacancyReq, Listener listener) {
        String url = urlProvider.getDeleteJobVacancyUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(),
                deleteJobVacancyReq,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String rawResponse) {
                        BaseResponse baseResponse = gson.fromJson(rawResponse, BaseResponse.class);
                        // The server's message is read neither here nor on failure, so the
                        // listener only ever learns whether the delete worked, not the server's
                        // wording.
                        if (baseResponse.getStatus() == 1) {

                            listener.onDeleteJobVacancySuccess();

                        } else {
                            listener.onDeleteJobVacancyFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The exception is discarded, and only the failure kind reaches the
                        // listener.
                        listener.onDeleteJobVacancyFail(FailReason.NETWORK_ERROR);
                    }
                }
        );
    }


    public interface Listener {

        void onDeleteJobVacancySuccess();

        void onDeleteJobVacancyFail(FailReason failReason);
    }

    public enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR
    }
}
