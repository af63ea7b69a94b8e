// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): checked library error.
package com.lib.apps2you.push_notification.exception;

public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
