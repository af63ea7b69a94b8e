/*
 * Callback that delivers a PaymentHistoryResponse on success, or the exception that caused the
 * failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.Model.PaymentHistoryResponse;

public interface PaymentHistoryRequest {
    void onSuccess(PaymentHistoryResponse paymentHistoryResponse);

    void onFail(Exception exception);
}
