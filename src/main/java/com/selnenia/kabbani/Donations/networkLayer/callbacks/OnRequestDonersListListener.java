package com.selnenia.kabbani.Donations.networkLayer.callbacks;

import com.selnenia.kabbani.Donations.models.Doner;

import java.util.ArrayList;

/**
 * Callbacks for a donor-list request. Success receives a list of any Doner subtype, and failure
 * receives the exception.
 */
public interface OnRequestDonersListListener {
    void onRequestDonersListSuccess(ArrayList<? extends Doner> donersList);

    void onRequestDonersListFaield(Exception error);
}
