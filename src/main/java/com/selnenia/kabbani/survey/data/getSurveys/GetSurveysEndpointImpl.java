/*
 * Fetches all surveys by POSTing a GetSurveysRequest to the survey list URL through the shared
 * HTTPController with LauncherActivity's headers. The raw reply is parsed as a BaseResponse that
 * wraps a SurveysResponse. Status, parse and transport outcomes are each mapped to one Callback
 * call.
 */
package com.selnenia.kabbani.survey.data.getSurveys;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.survey.data.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class GetSurveysEndpointImpl implements GetSurveysEndpoint {

    private final UrlProvider urlProvider;

    public GetSurveysEndpointImpl(UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
    }

    @Override
    public void getSurveys(GetSurveysRequest getSurveysRequest, final Callback callback) {
        String url = urlProvider.getSurveyEndpoint();

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(), getSurveysRequest, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {

                        // A new Gson is created for each response; unlike the details endpoint,
                        // none is injected.
                        Gson gson = new Gson();
                        BaseResponse<SurveysResponse> baseResponse;
                        try {
                            // TypeToken keeps BaseResponse<SurveysResponse> at runtime so Gson can
                            // build the nested response.
                            baseResponse = gson.fromJson(response,
                                    new TypeToken<BaseResponse<SurveysResponse>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            baseResponse = null;
                        }
                        // Covers both malformed JSON, caught above, and an empty body, for which
                        // Gson returns null; both give GENERAL_ERROR.
                        if (baseResponse == null) {
                            callback.onGetSurveysFail(FailReason.GENERAL_ERROR);
                            return;
                        }

                        // Only status 1 counts as success, and its data is handed on as it is; any
                        // other status is GENERAL_ERROR.
                        if (baseResponse.getStatus() == 1) { //=> SUCCESS
                            callback.onGetSurveysSuccess(baseResponse.getData());
                        } else {
                            callback.onGetSurveysFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception exception) {
                        // Transport failures map to NETWORK_ERROR, and the exception is dropped.
                        callback.onGetSurveysFail(FailReason.NETWORK_ERROR);
                    }
                });
    }
}
