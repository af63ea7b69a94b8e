/*
 * Fetches a job vacancy by posting the request schema to UrlProvider's vacancy URL, with
 * LauncherActivity.header() as headers, via the shared HTTPController instance. On a raw response,
 * the injected Gson decodes the body into a BaseResponse wrapping GetJobVacancyResponseSchema. Its
 * status decides which Callback method fires. A transport failure always reports NETWORK_ERROR,
 * and any status other than 1 reports GENERAL_ERROR.
 */
package com.selnenia.kabbani.jobs.networking.GetJobVacancy;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class GetJobVacancyEndpointImpl implements GetJobVacancyEndpoint {

    private final UrlProvider urlProvider;
    private final Gson gson;

    public GetJobVacancyEndpointImpl(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    @Override
    public void getJobVacancy(GetJobVacancyRequestSchema getJobVacancyRequestSchema, Callback callback) {
        String GetJobVacancyURL = urlProvider.getGetJobVacancyUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", GetJobVacancyURL, LauncherActivity.header(),
                getJobVacancyRequestSchema, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {
                        // The TypeToken subclass carries the full generic type to Gson, so the
                        // payload becomes GetJobVacancyResponseSchema rather than a map. Malformed
                        // JSON throws from fromJson and never reaches the callback.
                        BaseResponse<GetJobVacancyResponseSchema> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<GetJobVacancyResponseSchema>>() {
                                }.getType());

                        // Status 1 is the only success value. A status of 0, for instance, reports
                        // GENERAL_ERROR and the decoded data is ignored.
                        if (baseResponse.getStatus() == 1) {
                            callback.onGetJobVacancySuccess(baseResponse.getData());
                        } else {
                            callback.onGetJobVacancyFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController controller, Exception e) {
                        // The exception is discarded, so the caller cannot tell one transport
                        // failure from another.
                        callback.onGetJobVacancyFail(FailReason.NETWORK_ERROR);
                    }
                });
    }
}
