// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): answer callback.
package com.lib.apps2you.push_notification.api.listener;

public interface ResponseListener<T> {
    void Success(T response);

    void failure(String errorMessage);
}
