/*
 * Posts the about-us request asynchronously to the URL from DefaultUrlProvider and parses the raw
 * reply into BaseResponse<AboutUsResponse>. Status 1 passes the data to the listener, and status
 * 111 runs a blocking token refresh inside the success callback before resending. Transport errors
 * and other statuses end in onRequestAboutUsFail.
 */
package com.selnenia.kabbani.history.network;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Login;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DefaultApiHandler implements HistoryApiHandler {
    @Override
    public void requestAboutUs(final AboutUsRequest request, final OnRequestAboutUs listener) {
        String url = DefaultUrlProvider.getInstance().getAboutUsUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), request, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String rawResponse) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds an
                // AboutUsResponse for the data instead of a plain map.
                BaseResponse<AboutUsResponse> response = gson.fromJson(rawResponse, new TypeToken<BaseResponse<AboutUsResponse>>() {
                }.getType());

                // Status 111 triggers a token refresh. The stored refresh token is sent, and on
                // status 1 the new login is stored and the same request is sent again with the
                // same listener. Any other status, or a failed refresh, is reported to the
                // listener as a failure.
                if (response.getStatus() == 111)
                {
                    //refresh token
                    Map<String, String> map = new HashMap<>();
                    map.put("RefreshToken",
                            DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        // This blocking call runs on the thread that delivers onSuccess. It sends
                        // the map as the body with the authorized header, not the plain header
                        // used for the original request.
                        String loginResponse = HTTPController.getInstance()
                                .sendHttpPostWithRawResponse("","https://gateway.example:9316/api/v1/Member/RefreshToken",LauncherActivity.authorizedHeader(), map);
                        BaseResponse<Login> response2;
                        Gson g2 = new Gson();
                        response2 = g2.fromJson(loginResponse, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (response2.getStatus() == 1) {

                            DataPersistence.getInstance().insertLogin(response2.getData());
                            // Each 111 reply starts its own refresh and resend, and the listener
                            // hears only from the attempt that ends with status 1 or a failure.
                            requestAboutUs(request,listener);
                        } else {
                            listener.onRequestAboutUsFail(new Exception("Token refresh failed with status " + response2.getStatus()));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onRequestAboutUsFail(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        listener.onRequestAboutUsFail(e1);
                    }
                }
                else if (response.getStatus() == 1) {

                    listener.onRequestAboutUsSuccess(response.getData());
                }
                else {
                    listener.onRequestAboutUsFail(new Exception("Unexpected response status " + response.getStatus()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                // Transport failures reported by the HTTP controller reach
                // onRequestAboutUsFail.
                listener.onRequestAboutUsFail(e);
            }
        });
    }
}
