/*
 * Callback that init stores and onCreate invokes once the service exists.
 */
package com.lib.selnenia.filedownloader;

public interface OnServiceReady {
    public void onServiceReady();
}
