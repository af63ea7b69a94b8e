/*
 * Sends the three content requests as asynchronous posts and turns each raw reply into a listener
 * callback. Every reply is parsed with Gson into a BaseResponse whose status picks the path: 1
 * passes the data to onSuccess, 111 refreshes the stored login token and runs the same method
 * again, and any other status becomes onFail with the server's message. Transport failures
 * reported by the HTTP controller go straight to onFail. URLs come from DefaultUrlProvider, and
 * the refresh step reads and replaces the login held by DataPersistence.
 */
package com.selnenia.kabbani.Lijan.network;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Lijan.callbacks.OnLijanJoinRequestListener;
import com.selnenia.kabbani.Lijan.callbacks.OnLijanRequestListener;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Login;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.io.IOException;
import java.util.HashMap;

/**
 * Holds no state of its own, so one instance can serve any number of calls; all shared state is
 * the persisted login.
 */
public class DefaultApiHandler implements LijanApiHandler {
    @Override
    public void requestLijan(final LijanRequest lijanRequest, final OnLijanRequestListener onLijanRequestListener) {
        // The URL is fetched on each call, so the repeated call after a token refresh posts to the
        // same endpoint.
        String url = DefaultUrlProvider.getInstance().getLijanUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), lijanRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseResponse<LijanResponse>, which Gson needs to build the nested data object
                // rather than a plain map.
                BaseResponse<LijanResponse> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<LijanResponse>>() {
                }.getType());
                // Status 111: refresh the login token, then repeat the request
                if (baseResponse.getStatus() == 111) {
                    // The refresh body is a single-entry map keyed "RefreshToken", holding the
                    // refresh token from the stored login.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        // This uses the call that returns the raw string directly instead of a
                        // callback, so the refresh finishes before the branch below decides. It is
                        // sent with authorizedHeader, unlike the main request, which uses header.
                        String refreshTokenResponse = HTTPController.getInstance().sendHttpPostWithRawResponse("", "https://api-gateway.example:9316/api/v1/Member/RefreshToken", LauncherActivity.authorizedHeader(), map);
                        BaseResponse<Login> loginBaseResponse = new Gson().fromJson(refreshTokenResponse, new TypeToken<BaseResponse<Login>>() {}.getType());
                        // Only status 1 counts as a successful refresh; any other status ends the
                        // call with the refresh reply's message.
                        if (loginBaseResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(loginBaseResponse.getData());
                            // The new login is stored before the request is sent again with the
                            // same body and listener, so the listener hears only the outcome of
                            // the repeated call. If that call also gets status 111, it goes
                            // through this branch again.
                            requestLijan(lijanRequest, onLijanRequestListener);
                        } else {
                            onLijanRequestListener.onFail(new Exception(loginBaseResponse.getMessage()));
                        }
                    } catch (IOException e) {
                        // Both catch blocks do the same thing: an IOException from the refresh
                        // post, or any other exception such as a parse error, is printed and
                        // passed to onFail.
                        e.printStackTrace();
                        onLijanRequestListener.onFail(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLijanRequestListener.onFail(e);
                    }
                } else if (baseResponse.getStatus() == 1) {
                    // With status 1 the data object goes to the listener as parsed, without
                    // further checks.
                    onLijanRequestListener.onSuccess(baseResponse.getData());
                } else {
                    onLijanRequestListener.onFail(new Exception(baseResponse.getMessage()));
                }
            }

            // Network or transport errors skip status handling and reach the listener unchanged.
            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onLijanRequestListener.onFail(e);
            }
        });
    }

    @Override
    public void requestLijanJoin(final LijanJoinRequest lijanJoinRequest, final OnLijanJoinRequestListener onLijanRequestListener) {
        String url = DefaultUrlProvider.getInstance().getLijanJoinUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), lijanJoinRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                Gson gson = new Gson();
                // Parsing the data as String means the join reply is expected to carry a JSON
                // string value, not an object.
                BaseResponse<String> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<String>>() {
                }.getType());
                // Status 111: refresh the login token, then repeat the request
                if (baseResponse.getStatus() == 111) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        String refreshTokenResponse = HTTPController.getInstance().sendHttpPostWithRawResponse("", "https://api-gateway.example:9316/api/v1/Member/RefreshToken", LauncherActivity.authorizedHeader(), map);
                        BaseResponse<Login> loginBaseResponse = new Gson().fromJson(refreshTokenResponse, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (loginBaseResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(loginBaseResponse.getData());
                            requestLijanJoin(lijanJoinRequest, onLijanRequestListener);
                        } else {
                            onLijanRequestListener.onFail(new Exception(loginBaseResponse.getMessage()));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onLijanRequestListener.onFail(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLijanRequestListener.onFail(e);
                    }
                } else if (baseResponse.getStatus() == 1) {
                    // Both the data string and the message reach the listener, so the caller can
                    // show the server's text on success.
                    onLijanRequestListener.onSuccess(baseResponse.getData(), baseResponse.getMessage());
                } else {
                    onLijanRequestListener.onFail(new Exception(baseResponse.getMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onLijanRequestListener.onFail(e);
            }
        });
    }

    @Override
    public void requestLijanJoinVisible(final LijanVisibleModel lijanVisibleModel, final OnLijanJoinRequestListener onLijanRequestListener) {
        // Asks for the user's existing requests and reduces the reply to a yes/no string for the
        // join listener.
        String url = DefaultUrlProvider.getInstance().getLijanJoinVisibleUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), lijanVisibleModel, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                Gson gson = new Gson();
                // The reply's data is a LijanVisibleRsp, of which only the total count is read.
                BaseResponse<LijanVisibleRsp> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<LijanVisibleRsp>>() {
                }.getType());
                // Status 111: refresh the login token, then repeat the request
                if (baseResponse.getStatus() == 111) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        String refreshTokenResponse = HTTPController.getInstance().sendHttpPostWithRawResponse("", "https://api-gateway.example:9316/api/v1/Member/RefreshToken", LauncherActivity.authorizedHeader(), map);
                        BaseResponse<Login> loginBaseResponse = new Gson().fromJson(refreshTokenResponse, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (loginBaseResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(loginBaseResponse.getData());
                            requestLijanJoinVisible(lijanVisibleModel, onLijanRequestListener);
                        } else {
                            onLijanRequestListener.onFail(new Exception(loginBaseResponse.getMessage()));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        onLijanRequestListener.onFail(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLijanRequestListener.onFail(e);
                    }
                } else if (baseResponse.getStatus() == 1) {
                    // The count is turned into a string: TotalCount 0 gives "true" and any other
                    // count, for example 3, gives "false". The caller has to compare strings
                    // rather than read a boolean.
                    onLijanRequestListener.onSuccess(baseResponse.getData().getTotalCount() == 0 ? "true" : "false", baseResponse.getMessage());
                } else {
                    onLijanRequestListener.onFail(new Exception(baseResponse.getMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onLijanRequestListener.onFail(e);
            }
        });
    }
}
