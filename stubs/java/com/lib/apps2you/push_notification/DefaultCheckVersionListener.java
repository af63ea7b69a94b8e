// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): version-check listener; it only carries the context.
package com.lib.apps2you.push_notification;

import android.content.Context;

public class DefaultCheckVersionListener {
    private final Context context;

    public DefaultCheckVersionListener(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
