/*
 * Sends a filled-in survey to the server and turns the reply into a success or failure callback.
 * submitSurvey looks up the URL, posts the request asynchronously through the shared
 * HTTPController with the app's headers, then parses the raw body with the injected Gson into a
 * BaseResponse. A status of 1 counts as success; any other status, a parse error, an empty body or
 * a transport failure goes to onSubmitSurveyFail with a text reason.
 */
package com.selnenia.kabbani.survey.data.submitSurvey;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.survey.data.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class SubmitSurveyEndpointImpl implements SubmitSurveyEndpoint {
    private final UrlProvider urlProvider;
    private final Gson gson;

    public SubmitSurveyEndpointImpl(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    @Override
    public void submitSurvey(SubmitSurveyRequest request, final Callback callback) {
        String submitSurveyUrl = urlProvider.getSubmitSurveyEndpoint();

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", submitSurveyUrl, LauncherActivity.header(), request, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                BaseResponse<String> baseResponse;
                try {
                    // The anonymous TypeToken keeps the generic argument String, which plain
                    // BaseResponse.class would lose to erasure.
                    baseResponse = gson
                            .fromJson(response, new TypeToken<BaseResponse<String>>() {
                            }.getType());
                } catch (JsonParseException e) {
                    callback.onSubmitSurveyFail(e.toString());
                    return;
                }
                // Gson returns null rather than throwing for an empty body, so that case is caught
                // here.
                if(baseResponse == null) {
                    callback.onSubmitSurveyFail("Empty response");
                    return;
                }
                // Status 1 is the only success value; for example status 0 with message text
                // passes that message on as the reason.
                if(baseResponse.getStatus() == 1) {
                    callback.onSubmitSurveySuccess();

                } else {
                    //has message
                    callback.onSubmitSurveyFail(baseResponse.getMessage());
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception E) {
                callback.onSubmitSurveyFail(E.toString());
            }
        });
    }
}
