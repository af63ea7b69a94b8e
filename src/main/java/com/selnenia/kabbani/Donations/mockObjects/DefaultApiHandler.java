/*
 * Implements ApiHandler by posting each request object asynchronously to a URL from
 * DefaultUrlProvider. The raw JSON reply is parsed with Gson into a BaseResponse wrapper. A status
 * of 1 hands the wrapped data to the listener. A status of 111 starts a synchronous token refresh
 * inside the success callback, stores the returned Login through DataPersistence and then calls
 * the same method again with the same arguments, so the listener is answered by that later call.
 * Transport errors and exceptions thrown during the refresh go to the listener's failure method.
 */
package com.selnenia.kabbani.Donations.mockObjects;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.Donations.models.Donation;
import com.selnenia.kabbani.Donations.models.DonationByIdRequest;
import com.selnenia.kabbani.Donations.models.DonationsRequest;
import com.selnenia.kabbani.Donations.models.DonationsResponse;
import com.selnenia.kabbani.Donations.networkLayer.ApiHandler;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestAllDonationsListener;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestDonationByIdListener;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Login;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.util.HashMap;

public class DefaultApiHandler implements ApiHandler {
    @Override
    public void requestAllDonations(final DonationsRequest donationsRequest, final RequestAllDonationsListener listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getUrl_AllDonations();
        // Sends the request asynchronously. The reply arrives in onSuccess as a raw string, or in
        // onFailed as an exception.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), donationsRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController controller, String See_Other) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument DonationsResponse,
                // which erasure would otherwise drop, so Gson can build the wrapped data.
                BaseResponse<DonationsResponse> response = gson.fromJson(See_Other, new TypeToken<BaseResponse<DonationsResponse>>() {
                }.getType());

                // Status 111: refresh the login token, then retry the request
                if (response.getStatus() == 111) {
                    // The refresh body is a single entry, RefreshToken, holding the token from the
                    // currently stored login.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        // This call is blocking and runs on whichever thread delivered onSuccess.
                        // It sends authorizedHeader rather than header.
                        String result = HTTPController.getInstance().sendHttpPostWithRawResponse("", "https://gateway.example:9316/api/v1/Member/RefreshToken", LauncherActivity.authorizedHeader(), map);

                        BaseResponse<Login> response1 = new Gson().fromJson(result, new TypeToken<BaseResponse<Login>>() {}.getType());

                        // The login is replaced and the request retried only when the refresh
                        // reply has status 1. Each 111 reply from the retry starts another
                        // refresh-and-retry round.
                        if (response1.getStatus() == 1){
                            DataPersistence.getInstance().insertLogin(response1.getData());
                            requestAllDonations(donationsRequest, listener);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onRequestAllDonationFaield(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onRequestAllDonationFaield(e);
                    }
                } else if (response.getStatus() == 1) {
                    listener.onRequestAllDonationSuccess(response.getData());
                }
            }

            // Network or transport failures of the main request are passed straight to the
            // listener.
            @Override
            public void onFailed(HttpController controller, Exception error) {
                listener.onRequestAllDonationFaield(error);
            }
        });
    }

    @Override
    public void requestDonationByGuid(final DonationByIdRequest donationByIdRequest, final RequestDonationByIdListener listener) throws Exception {
        // Follows the same flow as requestAllDonations, but parses a single Donation and reports
        // through onSuccess and onFail.
        String url = DefaultUrlProvider.getInstance().getDonationByIdUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), donationByIdRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController controller, String See_Other) {
                Gson gson = new Gson();
                BaseResponse<Donation> response = gson.fromJson(See_Other, new TypeToken<BaseResponse<Donation>>() {
                }.getType());
                // Status 111: refresh the login token, then retry the request
                if (response.getStatus() == 111) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        // Same blocking refresh as in requestAllDonations, using the refresh token
                        // from the stored login.
                        String result = HTTPController.getInstance().sendHttpPostWithRawResponse("", "https://gateway.example:9316/api/v1/Member/RefreshToken", LauncherActivity.authorizedHeader(), map);

                        BaseResponse<Login> response1 = new Gson().fromJson(result, new TypeToken<BaseResponse<Login>>() {}.getType());

                        if (response1.getStatus() == 1){
                            DataPersistence.getInstance().insertLogin(response1.getData());
                            // Retries with the same request and listener, so the caller's listener
                            // gets the retried result.
                            requestDonationByGuid(donationByIdRequest, listener);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFail(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFail(e);
                    }
                } else if (response.getStatus() == 1) {
                    listener.onSuccess(response.getData());
                }
            }

            @Override
            public void onFailed(HttpController controller, Exception error) {
                listener.onFail(error);
            }
        });
    }
}
