/*
 * Fetches all ads with an asynchronous POST and turns the JSON into an AdsResponse. Status 111
 * triggers one token refresh, after which the fetch is repeated with retried set. A second 111, a
 * failed refresh or an exception is reported through onRequestAllAdsFailed. Every other status
 * goes to AdsParser and then to onRequestAllAdsSuccess. The listener is called from inside the
 * HTTP callback.
 */
package com.selnenia.kabbani.ads.networkLayer;

import android.util.Log;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.ads.AdsParser;
import com.selnenia.kabbani.ads.mockObjects.AdsResponse;
import com.selnenia.kabbani.ads.networkLayer.callbacks.OnRequestAllAdsPost;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Login;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.util.HashMap;

public class DefaultApiHandler implements EventApiHandler {

    /**
     * GlobalMethods.getBaseUrl() is read once, when the class loads, so later changes to it are
     * not seen here.
     */
    private static final String BASE_URL = GlobalMethods.getBaseUrl();
    private static final String ALL_POST_URL = "/Ads/All/ByTag";

    @Override
    public void getAllAds(final OnRequestAllAdsPost listener) throws Exception {
        getAllAds(listener, false);
    }

    /**
     * retried caps the refresh at one try: the first call passes false and the call after a
     * refresh passes true.
     */
    private void getAllAds(final OnRequestAllAdsPost listener, final boolean retried) throws Exception {
        String url = BASE_URL + ALL_POST_URL;
        final HashMap<String, String> body = null;
        // The header values are fixed, and channeltag, platformtag and deviceid are sent empty.
        HashMap<String, String> header = new HashMap<>();
        header.put("language", "en");
        header.put("Content-Type", "application/json");
        header.put("appversion", "1.0");
        header.put("channeltag", "");
        header.put("platformtag", "");
        header.put("deviceid", "");

        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, header,
                body, new OnServerRawResponse() {

                    @Override
                    public void onSuccess(HttpController mHttpController, String result) {
                        Log.d("testResponse", result);
                        Gson gson = new Gson();
                        final AdsResponse adsResponse = gson.fromJson(result, AdsResponse.class);
                        switch (adsResponse.getStatus()) {
                            case 111:
                                // Token expired: refresh it and retry the request
                                if (retried) {
                                    listener.onRequestAllAdsFailed(new Exception("Token expired after refresh"));
                                    break;
                                }
                                // A new local body holding the stored refresh token replaces the
                                // outer one for the refresh call.
                                HashMap<String, String> body = new HashMap<String, String>();
                                body.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                                try {
                                    // This call returns the response directly instead of through a
                                    // callback, so the refresh finishes before the status is
                                    // checked.
                                    String response=HTTPController.getInstance().sendHttpPostWithRawResponse("",
                                            "https://gateway.example:9316/api/v1/Member/RefreshToken",
                                            LauncherActivity.authorizedHeader(), body);


                                    // The TypeToken keeps the generic BaseResponse<Login> type, so
                                    // that getData() yields a Login.
                                    BaseResponse<Login> loginResponse = new Gson().fromJson(response, new TypeToken<BaseResponse<Login>>() {}.getType());
                                    switch (loginResponse.getStatus()) {
                                        // Only status 1 stores the new login and repeats the whole
                                        // request. Any other status, or an exception, reports
                                        // a failure to the listener.
                                        case 1:
                                            DataPersistence.getInstance().insertLogin(loginResponse.getData());
                                            // If the repeated request also returns 111, the
                                            // failure is reported.
                                            getAllAds(listener, true);
                                            break;
                                        default:
                                            listener.onRequestAllAdsFailed(new Exception("Token refresh failed"));
                                            break;
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    listener.onRequestAllAdsFailed(e);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.onRequestAllAdsFailed(e);
                                }

                                break;
                            // Any status other than 111 counts as success here. For example,
                            // status 1 is parsed and reported as success, whatever the server
                            // meant by it.
                            default:
                                AdsParser adsParser = new AdsParser(ApplicationContext.getContext());
                                adsParser.parseAdsFromServer(adsResponse);
                                listener.onRequestAllAdsSuccess(adsResponse);
                                break;
                        }

                    }

                    @Override
                    public void onFailed(HttpController mHttpController, Exception e) {
                        // Transport failures reach the listener unchanged and are never retried.
                        Log.d("JsonException", e.toString());
                        listener.onRequestAllAdsFailed(e);

                    }
                });


    }


}
