/*
 * Fetches all jobs by POSTing the request schema to the all-jobs URL through the HTTPController
 * singleton with the LauncherActivity headers. The reply is parsed by Gson into a BaseResponse
 * whose data is a GetAllJobsResponseSchema. Status 1 hands that data to the Callback, and any
 * other status or a transport failure becomes a FailReason. Both use cases in this package call
 * through this class.
 */
package com.selnenia.kabbani.jobs.networking.GetAllJobs;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.lang.reflect.Type;

public class GetAllJobsEndpointImpl implements GetAllJobsEndpoint {

    private final UrlProvider urlProvider;
    private final Gson gson;


    public GetAllJobsEndpointImpl(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    @Override
    public void getAllJobs(GetAllJobsRequestSchema getAllJobsSchema, Callback callback) {
        String url = urlProvider.getGetAllJobsUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(),
                getAllJobsSchema,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String rawResponse) {

                        // Generic type arguments are erased at runtime, so the TypeToken subclass
                        // is what carries BaseResponse<GetAllJobsResponseSchema> to Gson. Without
                        // it, Gson would not know to build the data field as a
                        // GetAllJobsResponseSchema.
                        Type type = new TypeToken<BaseResponse<GetAllJobsResponseSchema>>() {
                        }.getType();
                        BaseResponse<GetAllJobsResponseSchema> response = gson.fromJson(rawResponse, type);

                        // Status 1 is the only success. Any other value sends GENERAL_ERROR, and
                        // the data is never passed on.
                        if (response.getStatus() == 1) {

                            callback.onGetJobsSuccess(response.getData());

                        } else {
                            callback.onGetJobsFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The exception is not passed on; only NETWORK_ERROR reaches the callback.
                        callback.onGetJobsFail(FailReason.NETWORK_ERROR);
                    }
                }
        );
    }

}
