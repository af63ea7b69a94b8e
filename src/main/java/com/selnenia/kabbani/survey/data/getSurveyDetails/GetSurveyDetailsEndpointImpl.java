/*
 * Fetches one survey's details by POSTing the request to the details URL through the shared
 * HTTPController with LauncherActivity's headers. The raw reply is parsed with the injected Gson
 * as a BaseResponse that wraps a Survey. Each outcome handled here ends in a single Callback call:
 * success, GENERAL_ERROR or NETWORK_ERROR.
 */
package com.selnenia.kabbani.survey.data.getSurveyDetails;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.survey.data.UrlProvider;
import com.selnenia.kabbani.survey.data.schemas.Survey;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class GetSurveyDetailsEndpointImpl implements GetSurveyDetailsEndpoint {

    private final UrlProvider urlProvider;
    private final Gson gson;

    public GetSurveyDetailsEndpointImpl(Gson gson,
                                        UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    @Override
    public void getSurveyDetails(SurveyDetailsRequest request, final Callback callback) {

        String url = urlProvider.getSurveyDetailsEndpoint();

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        BaseResponse<Survey> baseResponse;
                        try {
                            // The anonymous TypeToken keeps the generic type BaseResponse<Survey>
                            // at runtime, which Gson needs in order to build the inner Survey.
                            baseResponse = gson.fromJson(response,
                                    new TypeToken<BaseResponse<Survey>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            // Malformed JSON is turned into null so it takes the same failure path
                            // as an empty body, for which Gson also returns null.
                            baseResponse = null;
                        }
                        if (baseResponse == null) {
                            callback.onGetSurveyDetailsFail(FailReason.GENERAL_ERROR);
                            return;
                        }

                        // Status 1 is the only success value and its data is passed on unchecked.
                        // Any other status is reported as GENERAL_ERROR, the same as a parse
                        // failure.
                        if (baseResponse.getStatus() == 1) { //=> SUCCESS
                            callback.onGetSurveyDetailsSuccess(baseResponse.getData());
                        } else {
                            callback.onGetSurveyDetailsFail(FailReason.GENERAL_ERROR);
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception exception) {
                        // Transport failures become NETWORK_ERROR; the exception itself is not
                        // passed on.
                        callback.onGetSurveyDetailsFail(FailReason.NETWORK_ERROR);
                    }
                });
    }
}
