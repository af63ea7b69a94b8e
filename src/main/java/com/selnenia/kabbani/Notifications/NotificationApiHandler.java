/*
 * Wraps the two notification inbox calls, fetching a page and deleting one, as asynchronous POSTs
 * through the shared HTTP controller singleton. Each call is sent with the launcher's header set
 * and with the given request object as its body. Each raw JSON reply is parsed by one Gson
 * instance into a BaseResponse envelope, and the envelope's status decides whether the caller's
 * success or failure callback runs. Transport errors go straight to the failure callback. Each URL
 * is built by joining a base address constant with a per-call endpoint path.
 */
package com.selnenia.kabbani.Notifications;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Notifications.callbacks.OnDeleteNotification;
import com.selnenia.kabbani.Notifications.callbacks.OnGetNotifications;
import com.selnenia.kabbani.Notifications.mockObjects.NotificationResponse;
import com.selnenia.kabbani.Notifications.network.DeleteNotificationRequest;
import com.selnenia.kabbani.Notifications.network.GetNotificationsRequest;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class NotificationApiHandler {
    /**
     * One Gson instance is reused by both response handlers.
     */
    private final Gson gson = new Gson();

    public void getNotifications(GetNotificationsRequest getNotificationsRequest, final OnGetNotifications getNotifications) {
        // The full URL is the base address followed by the inbox endpoint path.
        String url = BASE_URL + GET_NOTIFICATION_ENDPOINT;

        // The request object goes out as the POST body and the reply arrives later on the
        // callback, so this method returns before any notifications are known.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), getNotificationsRequest, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String result) {

                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // can build the nested NotificationResponse inside data. A plain class token would
                // lose that argument.
                BaseResponse<NotificationResponse> baseResponse = gson.fromJson(result, new TypeToken<BaseResponse<NotificationResponse>>() {
                }.getType());
                // Status 1 marks success. Any other value, for example 0, is reported as a failure
                // even though the HTTP call itself worked.
                if (baseResponse.getStatus() == 1) {
                    getNotifications.onGetNotificationsSuccess(baseResponse.getData());
                } else {
                    // The exception passed here carries no message, unlike the delete path, so the
                    // caller cannot tell a refused fetch from an empty one by its text.
                    getNotifications.onGetNotificationsFailure(new Exception());
                }

            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                // Network and transport errors are forwarded unchanged.
                getNotifications.onGetNotificationsFailure(ex);
            }
        });
    }

    public void deleteNotifications(DeleteNotificationRequest deleteNotifications, final OnDeleteNotification onDeleteNotification) {
        String url = BASE_URL + DELETE_NOTIFICATION_ENDPOINT;
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.header(), deleteNotifications, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String result) {
                // A delete reply needs no payload, so the raw BaseResponse class is enough and
                // data is left untyped.
                BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    onDeleteNotification.onDeleteNotificationSuccess();
                } else {
                    // The server's message is wrapped in the exception so the caller can see why
                    // the delete was refused.
                    onDeleteNotification.onDeleteNotificationFail(new Exception(baseResponse.getMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception ex) {
                onDeleteNotification.onDeleteNotificationFail(ex);
            }
        });
    }

    private static final String BASE_URL = "https://gateway.example:9316";
    /**
     * Each endpoint path is appended to BASE_URL by the method that uses it.
     */
    private static final String DELETE_NOTIFICATION_ENDPOINT = "/api/v1/Inbox/DeleteNotification";
    private static final String GET_NOTIFICATION_ENDPOINT = "/api/v1/Inbox/GetNotifications";
}
