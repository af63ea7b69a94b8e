package com.selnenia.kabbani.Donations.networkLayer.callbacks;

import com.selnenia.kabbani.Donations.models.DonationsResponse;

/**
 * Receives the result of requestAllDonations: either the parsed response, or the transport or
 * refresh exception.
 */
public interface RequestAllDonationsListener {
    void onRequestAllDonationSuccess(DonationsResponse donationsResponse);

    void onRequestAllDonationFaield(Exception error);
}
