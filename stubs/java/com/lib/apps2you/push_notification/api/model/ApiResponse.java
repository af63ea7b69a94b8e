// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): response wrapper.
package com.lib.apps2you.push_notification.api.model;

public class ApiResponse<T> {
    private final T data;

    public ApiResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
