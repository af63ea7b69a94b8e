/*
 * Posts a change-password request to the server and turns the raw reply into one of two listener
 * callbacks.
 */
package com.selnenia.kabbani.Settings;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class ChangePasswordUseCase {

    private final Gson gson;

    public ChangePasswordUseCase(Gson gson) {
        this.gson = gson;
    }

    /**
     * The request goes to the base URL plus /Member/ChangePassword with the authorized headers. A
     * reply is parsed as BaseResponse and counts as success only when its status is 1. Any other
     * status reports GENERAL_ERROR, while a transport failure reports NETWORK_ERROR.
     */
    public void changePassword(ChangePasswordRequest request, Listener listener) {
        String url = GlobalMethods.getBaseUrl() + "/Member/ChangePassword";
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", url, LauncherActivity.authorizedHeader(), request, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String s) {
                BaseResponse resposne = gson.fromJson(s, BaseResponse.class);
                if (resposne.getStatus() == 1) {
                    listener.onChangePasswordSuccess();
                } else {
                    listener.onChangePasswordFail(FailReason.GENERAL_ERROR);
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                listener.onChangePasswordFail(FailReason.NETWORK_ERROR);
            }
        });
    }

    public interface Listener {
        public void onChangePasswordSuccess();

        public void onChangePasswordFail(FailReason r);
    }

    /**
     * Separates a server rejection from a request that never got a reply.
     */
    public enum FailReason {
        GENERAL_ERROR,
        NETWORK_ERROR

    }
}
