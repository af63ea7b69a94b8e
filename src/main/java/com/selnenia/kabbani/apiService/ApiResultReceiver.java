package com.selnenia.kabbani.apiService;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

/**
 * Passed to an APIService as the "receiver" extra; results are posted to the handler's thread
 * and forwarded to the registered Receiver, if any.
 */
public class ApiResultReceiver extends ResultReceiver {
    private Receiver receiver;

    public ApiResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null)
            receiver.onReceiveResult(resultCode, resultData);
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
