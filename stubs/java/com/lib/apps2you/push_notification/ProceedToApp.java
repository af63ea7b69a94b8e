// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): callback to continue into the app.
package com.lib.apps2you.push_notification;

public interface ProceedToApp {
    void proceedToApp();
}
