/*
 * Sends the app's profile and account requests (sign-up, sign-in, profile, passwords, menus,
 * membership and payment data) and turns each raw JSON reply into a listener callback. Each public
 * method gets its URL from the DefaultUrlProvider singleton and starts a send through the
 * HTTPController singleton. Its anonymous OnServerRawResponse then parses the body with Gson into
 * a BaseResponse of that request's data type and branches on the status field. A status of 111
 * triggers a direct refresh-token post; if the refresh answers 1, the new Login is stored in
 * DataPersistence and the same method is called again with the same arguments, and otherwise the
 * failure goes to that callback's own onFailed. Status 1 is handled as success. Shared state is
 * the DataPersistence singleton holding the Login and profile, plus the sessionManagement field,
 * which records token expiry dates.
 */
package com.selnenia.kabbani.profile.networkLayer;

import com.selnenia.b_app_repositories.network.FileToUpload;
import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.Utils.SessionManagement;
import com.selnenia.kabbani.apiService.APIService;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.profile.Model.Data;
import com.selnenia.kabbani.profile.Model.JobTitle;
import com.selnenia.kabbani.profile.Model.Login;
import com.selnenia.kabbani.profile.Model.PaymentHistoryResponse;
import com.selnenia.kabbani.profile.Model.User;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnChangePasswordByCode;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnForgotPasswordListener;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnGetAllJobTitles;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnGetMembersByJobListener;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnMembershipRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnMenuRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestAnonymousLogin;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestGetProfile;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestRefreshToken;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignIn;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignOut;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignUp;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestTemplate;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestVerify;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnResendMobileRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnUpdateProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.PaymentHistoryRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ChangePasswordByCodeRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ForgotPasswordRequest;
import com.selnenia.kabbani.profile.networkLayer.models.GetProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.JobMembersResponse;
import com.selnenia.kabbani.profile.networkLayer.models.MemberByJobRequest;
import com.selnenia.kabbani.profile.networkLayer.models.MenuRequest;
import com.selnenia.kabbani.profile.networkLayer.models.MenuResponse;
import com.selnenia.kabbani.profile.networkLayer.models.RefreshTokenRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ResendMobileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignInRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignOutRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpRequestWrapper;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpResponse;
import com.selnenia.kabbani.profile.networkLayer.models.TemplateResponse;
import com.selnenia.kabbani.profile.networkLayer.models.UpdateProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.VerifyRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.lib.apps2you.push_notification.PushNotificationController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ProfileApiHandler with one method per endpoint. The methods return nothing, so
 * results reach the caller only through the listener passed in. Each method repeats the same
 * parse, refresh and retry block, so a change to that flow has to be made in every method to keep
 * them consistent.
 */
public class DefaultApiHandler implements ProfileApiHandler {

    /**
     * One instance is shared by every request made through this handler. Only requestSignIn and
     * requestRefreshToken use it, to record expiry dates from the access-token and refresh-token
     * TTLs of a received Login. The inline refresh run on a 111 status stores the new Login but
     * never updates these dates.
     */
    private final SessionManagement sessionManagement = new SessionManagement();

    /**
     * Sends the sign-up form as a multipart post and passes the files through twice: to the
     * upload, and on success back to the listener along with the original request. The listener's
     * onFail receives transport errors, refresh failures and any status other than 1 or 111, with
     * the server message as the exception text.
     */
    @Override
    public void requestSignUp(final SignUpRequestWrapper request, final OnRequestSignUp listener, FileToUpload... files) {
        final String url = DefaultUrlProvider.getInstance().getSignUpUrl();
        // APIService.getHashMapFromObject turns the request object into a field map, and that map,
        // not the object, becomes the multipart body. Only what the helper puts into the map is
        // sent.
        HashMap<String, Object> bodyBundle = APIService.getHashMapFromObject(request);
        // Sent with header(), not authorizedHeader(). The files vararg is the last argument, after
        // the callback, and the empty first argument is passed the same way by every send in this
        // class.
        HTTPController.getInstance().sendHttpPostMultipartWithRawResponseAsync("", url,
                LauncherActivity.header(),
                bodyBundle, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // so Gson builds the data field as a SignUpResponse. With a raw
                        // BaseResponse.class, Gson would leave nested objects as generic maps.
                        BaseResponse<SignUpResponse> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<SignUpResponse>>() {
                                }.getType());
                        // 111: access token expired, refresh it and retry the request
                        if (response.getStatus() == 111) {
                            // The refresh body holds one key, RefreshToken, read from the Login
                            // stored in DataPersistence at the moment the 111 reply is handled,
                            // not when the request was first sent.
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                // This refresh uses the variant that returns the raw body directly
                                // as a String, so the retry decision is made inside this same
                                // callback without a second listener. It carries
                                // authorizedHeader(), which is obtained when this line runs.
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                // Only a refresh status of 1 leads to a retry. Any other refresh
                                // status, or an exception, is reported through onFailed.
                                if (refreshResponse.getStatus() == 1) {
                                    // The new Login is stored before the retry starts. Trace:
                                    // sign-up answers 111, the refresh answers 1, the Login is
                                    // stored, and requestSignUp runs again with the same request,
                                    // listener and files. If that reply is 1, the listener gets
                                    // onSuccess once. The retry is a full new call, so a second
                                    // 111 starts another refresh.
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestSignUp(request, listener, files);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (Exception e) {
                                // Exceptions from the refresh, or thrown while starting the retry,
                                // are printed and passed to onFailed.
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                // On status 1, the listener gets the original request, the parsed
                                // SignUpResponse and the same files array that was uploaded.
                                listener.onSuccess(request, response.getData(), files);
                            } else {
                                // Appending an empty string turns a null server message into the
                                // text "null", so the exception always carries a non-null message.
                                // For example, a reply with status 3 and message "Email taken"
                                // reaches the listener as an exception whose message is "Email
                                // taken".
                                onFailed(httpController, new Exception(response.getMessage() + ""));
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // Transport errors, refresh errors and non-1 statuses from this request
                        // all reach the listener through this one call.
                        listener.onFail(e);
                    }
                }, files);
    }

    /**
     * Sends the profile as a multipart PUT with optional files and the authorizedHeaderMultiPart()
     * header. The method is declared to throw Exception, so the retry call inside the refresh
     * handler has to sit in a try that catches Exception.
     */
    @Override
    public void requestUpdateProfile(final UpdateProfileRequest request, final OnUpdateProfileRequest listener, FileToUpload... files) throws Exception {
        String url = DefaultUrlProvider.getInstance().getUpdateProfile();
        // The whole UpdateProfileRequest goes under the single key Profile. Sign-up, by contrast,
        // flattens its request into separate fields.
        HashMap<String, Object> body = new HashMap<>();
        body.put("Profile", request);
        HTTPController.getInstance().sendHttpPutMultipartWithRawResponseAsync("",
                url, LauncherActivity.authorizedHeaderMultiPart(), body,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        // The data is parsed as a plain Object because only the status is read
                        // afterwards; the listener receives no data.
                        BaseResponse<Object> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<Object>>() {
                                }.getType());
                        // A 111 status runs the same refresh and retry as sign-up.
                        // requestUpdateProfile is called again with the original request, listener
                        // and files, so the files are uploaded again.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestUpdateProfile(request, listener, files);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                // IOException and any other Exception are handled the same way:
                                // printed, then passed to onFailed, which forwards them to
                                // onRequestFail.
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.onRequestSuccess();
                            } else {
                                // Any status other than 1 and 111 reaches onRequestFail with an
                                // exception that has no message, so the server's message is not
                                // passed on in this branch.
                                listener.onRequestFail(new Exception());
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onRequestFail(e);
                    }
                }, files);
    }

    /**
     * Signs in with header() and passes the server status to the listener along with the result,
     * so the listener can tell status 1 from 101. On status 1 with a Login, the stored session is
     * replaced and expiry dates are set. Transport and refresh failures reach onFail with the
     * fixed code 1337 in place of a server status.
     */
    @Override
    public void requestSignIn(final SignInRequest request, final OnRequestSignIn listener) {
        final String url = DefaultUrlProvider.getInstance().getSignInUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), request, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String body) {
                Gson gson = new Gson();
                BaseResponse<Login> response = gson.fromJson(body
                        , new TypeToken<BaseResponse<Login>>() {}.getType());
                // On 111, the stored refresh token is exchanged as in the other methods, and
                // requestSignIn is called again with the same request and listener if the refresh
                // answers 1.
                if (response.getStatus() == 111) {
                    final HashMap<String, String> body2 = new HashMap<>();
                    body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        String refreshToken = HTTPController
                                .getInstance().sendHttpPostWithRawResponse("",
                                        "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                        LauncherActivity.authorizedHeader(),
                                        body2);
                        BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (refreshResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                            requestSignIn(request, listener);
                        } else {
                            onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                        }
                        // Push registration is forced after the refresh branch has run, whether
                        // the refresh answered 1 or not. Its exceptions are only printed and never
                        // reach the listener.
                        try{
                            PushNotificationController.getInstance().forceRegisterPush();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    }
                } else {
                    if (response.getStatus() == 1) {
                        // On status 1 with a Login, logout() runs on the store before insertLogin,
                        // so the new Login is what remains stored; swapping the two would make
                        // logout run after the new login was written. Expiry dates are taken from
                        // the TTL fields of the same Login before the listener is told.
                        Login login = response.getData();
                        if (login != null) {
                            DataPersistence.getInstance().logout();
                            DataPersistence.getInstance().insertLogin(login);
                            sessionManagement.setExpiryDates(login.getAccessTokenTTL(), login.getRefreshTokenTTL());
                            listener.onSuccess(response.getData(), response.getStatus());
                        }
                    }else if(response.getStatus() == 101){
                        Login login = response.getData();
                        listener.onSuccess(login, response.getStatus());
                    } else {
                        // Any other status goes to onFail with an empty exception and the server
                        // status. For example, a reply with status 5 arrives as onFail(exception,
                        // 5).
                        listener.onFail(new Exception(), response.getStatus());
                    }
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                // Every failure that comes through here, whether from the transport or a failed
                // refresh, reports 1337 as its code.
                listener.onFail(e, 1337);
            }
        });
    }

    /**
     * Posts a verification request with header() and reports plain strings, not exceptions. The
     * listener gets the server message on both success and failure. Transport or refresh failures
     * arrive as e.toString(), which joins the exception class name and its message into one
     * string.
     */
    @Override
    public void requestVerify(final VerifyRequest request, final OnRequestVerify listener) {
        final String url = DefaultUrlProvider.getInstance().getVerifyUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), request, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String body) {
                Gson gson = new Gson();
                // Parsed with Boolean data, but only the status and message are read; the Boolean
                // value is never passed on.
                BaseResponse<Boolean> response = gson.fromJson(body
                        , new TypeToken<BaseResponse<Boolean>>() {}.getType());
                // On 111, the refresh runs and requestVerify is called again with the original
                // request if the refresh answers 1. Any other refresh status goes to onFailed and
                // so reaches onFail as a string.
                if (response.getStatus() == 111) {
                    final HashMap<String, String> body2 = new HashMap<>();
                    body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        String refreshToken = HTTPController
                                .getInstance().sendHttpPostWithRawResponse("",
                                        "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                        LauncherActivity.authorizedHeader(),
                                        body2);
                        BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (refreshResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                            requestVerify(request, listener);
                        } else {
                            onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    }
                } else {
                    if (response.getStatus() == 1) {
                        listener.onSuccess(response.getMessage());
                    } else {
                        // Any status other than 1 or 111 passes the server message to onFail as it
                        // is. A null message therefore arrives as null, because no empty string is
                        // appended here.
                        listener.onFail(response.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                listener.onFail(e.toString());
            }
        });
    }

    /**
     * Fetches the profile with authorizedHeader(). On success, the User is written into
     * DataPersistence before the listener hears of it, so code run from onSuccess that reads the
     * store already sees the new profile.
     */
    @Override
    public void requestGetProfile(final GetProfileRequest request, final OnRequestGetProfile listener) {
        String url = DefaultUrlProvider.getInstance().getGetProfileUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.authorizedHeader(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<User> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<User>>() {
                                }.getType());
                        // On 111, the stored Login is refreshed and requestGetProfile is called
                        // again with the original request. The retried reply goes through the same
                        // null check and store step below.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestGetProfile(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            // Only status 1 with a non-null user reaches onSuccess. Other
                            // non-111 statuses, and null data, go to onFail.
                            if (response.getStatus() == 1) {
                                User user = response.getData();
                                if (user != null) {
                                    // insertProfile runs before onSuccess, and the same User
                                    // object is both stored and passed to the listener.
                                    DataPersistence.getInstance().insertProfile(user);
                                    listener.onSuccess(response.getData());
                                } else {
                                    // An exception without a message here marks a status 1 reply
                                    // whose data was null. Nothing is stored in that case.
                                    listener.onFail(new Exception());
                                }
                            } else {
                                listener.onFail(new Exception(response.getMessage() + ""));
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Explicit refresh entry point: posts the given RefreshTokenRequest with header(). On status 1
     * with a Login, it forces push registration, stores the Login and sets expiry dates, then
     * calls onSuccess. Unlike the inline refresh the other methods run on 111, this path also
     * updates sessionManagement.
     */
    @Override
    public void requestRefreshToken(RefreshTokenRequest request, final OnRequestRefreshToken listener) {
        String url = DefaultUrlProvider.getInstance().getRefreshTokenUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), request, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String body) {
                Gson gson = new Gson();
                BaseResponse<Login> response = gson.fromJson(body
                        , new TypeToken<BaseResponse<Login>>() {}.getType());
                // A 111 reply here still runs the inline refresh, using the token read from
                // DataPersistence rather than anything inside request. It then calls this method
                // again with the original request.
                if (response.getStatus() == 111) {
                    final HashMap<String, String> body2 = new HashMap<>();
                    body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        String refreshToken = HTTPController
                                .getInstance().sendHttpPostWithRawResponse("",
                                        "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                        LauncherActivity.authorizedHeader(),
                                        body2);
                        BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (refreshResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                            requestRefreshToken(request, listener);
                        } else {
                            onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    }
                } else {
                    if (response.getStatus() == 1) {
                        if (response.getData() != null) {
                            try {
                                // Push registration is forced before the Login is stored. Its
                                // exceptions are printed and do not stop the store, the expiry
                                // update or the listener call that follow.
                                PushNotificationController.getInstance().forceRegisterPush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Login login = response.getData();
                            DataPersistence.getInstance().insertLogin(login);
                            // Expiry dates come from the TTL fields of the Login just stored, so
                            // the stored login and the recorded expiry dates describe the same
                            // tokens.
                            sessionManagement.setExpiryDates(login.getAccessTokenTTL(), login.getRefreshTokenTTL());
                            listener.onSuccess(response.getData());
                        } else {
                            listener.onFail(new Exception());
                        }
                    } else {
                        // A status 1 reply with null data and any other status both end in onFail
                        // with an exception that has no message, so the listener cannot tell the
                        // two apart.
                        listener.onFail(new Exception());
                    }
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                listener.onFail(e);
            }
        });
    }

    /**
     * Fetches the template with no request body and header(), parsing the data as a
     * TemplateResponse.
     */
    @Override
    public void requestTemplate(final OnRequestTemplate listener) {
        String url = DefaultUrlProvider.getInstance().getTemplateUrl();
        // A null body is passed to the send; no request fields are needed for this endpoint.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), null, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String body) {
                Gson gson = new Gson();
                BaseResponse<TemplateResponse> response = gson.fromJson(body
                        , new TypeToken<BaseResponse<TemplateResponse>>() {}.getType());
                // On 111, the refresh runs and requestTemplate is called again with the same
                // listener if the refresh answers 1.
                if (response.getStatus() == 111) {
                    final HashMap<String, String> body2 = new HashMap<>();
                    body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                    try {
                        String refreshToken = HTTPController
                                .getInstance().sendHttpPostWithRawResponse("",
                                        "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                        LauncherActivity.authorizedHeader(),
                                        body2);
                        BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                        if (refreshResponse.getStatus() == 1) {
                            DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                            requestTemplate(listener);
                        } else {
                            onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(httpController, e);
                    }
                } else {
                    if (response.getStatus() == 1) {
                        // On status 1, the TemplateResponse is passed on as parsed, with no null
                        // check on the data.
                        listener.onSuccess(response.getData());
                    }
                }
            }

            // Transport failures, and a failed token refresh, reach the listener's onFail.
            @Override
            public void onFailed(HttpController httpController, Exception e) {
                listener.onFail(e);
            }
        });
    }

    /**
     * Requests a Login without credentials, using a null body and header(), and hands it to the
     * listener on status 1. Unlike requestSignIn, this method stores nothing in DataPersistence
     * and sets no expiry dates.
     */
    @Override
    public void requestAnonymousLogin(final OnRequestAnonymousLogin listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getAnonymousLoginUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(), null, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<Login> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<Login>>() {
                                }.getType());
                        // On 111, the refresh reads the stored Login. The retry calls
                        // requestAnonymousLogin again, and because that method declares Exception,
                        // the call sits inside the catch of Exception.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestAnonymousLogin(listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                // The Login goes to the listener as parsed; any storing has to
                                // happen in the listener.
                                listener.onSuccess(response.getData());
                            }
                        }

                    }

                    // Transport failures, and a failed token refresh, reach the listener's onFail.
                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Posts the sign-out request with authorizedHeader() and reports success on status 1. This
     * method does not touch DataPersistence or sessionManagement, so the stored Login is left as
     * it was.
     */
    @Override
    public void requestSignOut(SignOutRequest request, final OnRequestSignOut listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getSignOutUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.authorizedHeader(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<Boolean> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<Boolean>>() {
                                }.getType());
                        // On 111, the login is refreshed first and sign-out is then retried with
                        // the same request, so a sign-out sent with an expired access token can
                        // still succeed after the refresh.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestSignOut(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.requestSignOutSuccess();
                            } else {
                                // Other statuses go to requestSignOutFail with an exception that
                                // has no message, dropping the server message.
                                listener.requestSignOutFail(new Exception());
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.requestSignOutFail(e);
                    }
                });
    }

    /**
     * Fetches every job title with a null body and header(). The TypeToken keeps
     * ArrayList<JobTitle>, so each element is parsed as a JobTitle rather than a generic map.
     */
    @Override
    public void requestGetAllJobTitles(final OnGetAllJobTitles listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getAllJobTitlesUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(), null, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<ArrayList<JobTitle>> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<ArrayList<JobTitle>>>() {
                                }.getType());
                        // On 111, the refresh runs and requestGetAllJobTitles is called again with
                        // the same listener if the refresh answers 1.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestGetAllJobTitles(listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                // On status 1, the parsed list is handed over as is; an empty list
                                // from the server reaches onSuccess as an empty list.
                                listener.onSuccess(response.getData());
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Posts the MemberByJobRequest with header() and passes the parsed JobMembersResponse to
     * onSuccess on status 1.
     */
    @Override
    public void requestMembersByJob(MemberByJobRequest request, final OnGetMembersByJobListener listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getMemberByJobTitleUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.header(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<JobMembersResponse> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<JobMembersResponse>>() {
                                }.getType());
                        // On 111, the refresh runs and requestMembersByJob is called again with
                        // the same request and listener if the refresh answers 1.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestMembersByJob(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.onSuccess(response.getData());
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Requests a password reset with header(). The listener's onSuccess takes no data, and onFail
     * gets the server message.
     */
    @Override
    public void requestForgotPassword(ForgotPasswordRequest request, final OnForgotPasswordListener listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getForgotPasswordUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        // Parsed with the raw BaseResponse.class, since only the status and
                        // message are read.
                        BaseResponse response = gson.fromJson(body, BaseResponse.class);
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    // The retry passes the same ForgotPasswordRequest again, so
                                    // the reset is requested a second time after a successful
                                    // refresh.
                                    requestForgotPassword(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.onSuccess();
                            }else{
                                // Unlike the other branches, no empty string is appended here. A
                                // null server message therefore gives an exception whose
                                // getMessage() is null rather than the text "null".
                                listener.onFail(new Exception(response.getMessage()));
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Changes the password with a code, using header() and the raw BaseResponse.class. The
     * listener's onFail takes no argument, so transport errors, refresh errors and non-1 statuses
     * look the same to it.
     */
    @Override
    public void requestChangePasswordByCode(ChangePasswordByCodeRequest request, final OnChangePasswordByCode listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getChangePasswordByCodeUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(body, BaseResponse.class);
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    // After a successful refresh, the same
                                    // ChangePasswordByCodeRequest is sent again as a new call.
                                    requestChangePasswordByCode(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.onSuccess();
                            } else {
                                listener.onFail();
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The exception is dropped here; only the fact of failure reaches the
                        // listener.
                        listener.onFail();
                    }
                });
    }

    /**
     * Asks for the mobile code to be sent again, using header(). On status 1, the listener gets
     * back the same request object it sent; nothing from the response data is passed on.
     */
    @Override
    public void requestResendMobile(ResendMobileRequest request, final OnResendMobileRequest listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getResendMobileUrl();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse response = gson.fromJson(body, BaseResponse.class);
                        // The raw BaseResponse.class is used because only the status is read in
                        // this method.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    // After a successful refresh, requestResendMobile is called
                                    // again with the same request, so the resend is requested once
                                    // more.
                                    requestResendMobile(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.onSuccess(request);
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Fetches the menu with authorizedHeader(). On status 1, the listener gets the parsed
     * MenuResponse.
     */
    @Override
    public void requestMenu(MenuRequest request, final OnMenuRequest listener) throws Exception {
        String url = DefaultUrlProvider.getInstance().getMenu();
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.authorizedHeader(), request, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<MenuResponse> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<MenuResponse>>() {
                                }.getType());
                        // On 111, the refresh runs and requestMenu is called again with the same
                        // request and listener if the refresh answers 1.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestMenu(request, listener);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                listener.onSuccess(response.getData());
                            } else {
                                // Other statuses end in onFail with an exception that has no
                                // message; the server message is not passed on.
                                listener.onFail(new Exception());
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        listener.onFail(e);
                    }
                });
    }

    /**
     * Fetches membership data for one guid with authorizedHeader(). The body is a one-entry map,
     * Guid to guid, built on every call.
     */
    @Override
    public void requestMembershipInfo(final String guid, final OnMembershipRequest membershipRequest) throws Exception {
        String url = DefaultUrlProvider.getInstance().getMembershipInfo();
        HashMap<String, String> params = new HashMap<>();
        // A null guid is still put into the map as a null value. What is sent for it then depends
        // on how the send serializes the map.
        params.put("Guid", guid);
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.authorizedHeader(), params, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<Data> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<Data>>() {
                                }.getType());
                        // On 111, the refresh runs and requestMembershipInfo is called again with
                        // the same guid, which builds a fresh one-entry map for the retry.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestMembershipInfo(guid, membershipRequest);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                membershipRequest.onSuccess(response.getData());
                            }else{
                                // Any status other than 1 or 111 ends in onFail with an exception
                                // that has no message.
                                membershipRequest.onFail(new Exception());
                            }
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        membershipRequest.onFail(e);
                    }
                });
    }

    /**
     * Fetches payment history for one guid with authorizedHeader(). The body is a one-entry map,
     * Guid to guid, and the data is parsed as a PaymentHistoryResponse.
     */
    @Override
    public void requestPaymentHisotry(final String guid, final PaymentHistoryRequest paymentHistoryRequest) throws Exception {
        String url = DefaultUrlProvider.getInstance().getPaymentHisroty();
        HashMap<String, String> param = new HashMap<>();
        param.put("Guid",guid);
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url,
                LauncherActivity.authorizedHeader(), param, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String body) {
                        Gson gson = new Gson();
                        BaseResponse<PaymentHistoryResponse> response = gson.fromJson(body
                                , new TypeToken<BaseResponse<PaymentHistoryResponse>>() {
                                }.getType());
                        // On 111, the refresh runs and requestPaymentHisotry is called again with
                        // the same guid and listener if the refresh answers 1.
                        if (response.getStatus() == 111) {
                            final HashMap<String, String> body2 = new HashMap<>();
                            body2.put("RefreshToken", DataPersistence.getInstance().getLogin().getRefreshToken());
                            try {
                                String refreshToken = HTTPController
                                        .getInstance().sendHttpPostWithRawResponse("",
                                                "https://api-gateway.example:9316/api/v1/Member/RefreshToken",
                                                LauncherActivity.authorizedHeader(),
                                                body2);
                                BaseResponse<Login> refreshResponse = new Gson().fromJson(refreshToken, new TypeToken<BaseResponse<Login>>() {}.getType());
                                if (refreshResponse.getStatus() == 1) {
                                    DataPersistence.getInstance().insertLogin(refreshResponse.getData());
                                    requestPaymentHisotry(guid,paymentHistoryRequest);
                                } else {
                                    onFailed(httpController, new Exception(refreshResponse.getMessage() + ""));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(httpController, e);
                            }
                        } else {
                            if (response.getStatus() == 1) {
                                paymentHistoryRequest.onSuccess(response.getData());
                            }else{
                                // Any status other than 1 or 111 ends in onFail with an exception
                                // that has no message, so the server's message does not reach the
                                // listener.
                                paymentHistoryRequest.onFail(new Exception());
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        paymentHistoryRequest.onFail(e);
                    }
                });
    }
}
