// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): request parameters.
package com.lib.apps2you.push_notification.api.http_handler;

import java.util.LinkedHashMap;

public class RequestParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }
}
