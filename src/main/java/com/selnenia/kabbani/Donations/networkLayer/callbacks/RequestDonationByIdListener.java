package com.selnenia.kabbani.Donations.networkLayer.callbacks;

import com.selnenia.kabbani.Donations.models.Donation;

/**
 * Receives the Donation fetched by guid, or the exception that ended the request.
 */
public interface RequestDonationByIdListener {
    void onSuccess(Donation donationDetails);
    void onFail(Exception error);
}
