// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): hook that may add parameters to the library's requests.
package com.lib.apps2you.push_notification;

import com.lib.apps2you.push_notification.api.http_handler.RequestParams;

public class ApiRequestCustomizer {
    public void onAllAPIs(RequestParams internalRequestParams, RequestParams requestParams) {
    }
}
