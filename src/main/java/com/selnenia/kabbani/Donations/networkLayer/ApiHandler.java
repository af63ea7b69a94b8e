/*
 * Network calls for donations: fetch all of them, or fetch one by identifier. Results come back
 * through the given listener, not as return values. Implementations may throw while starting a
 * request.
 */
package com.selnenia.kabbani.Donations.networkLayer;

import com.selnenia.kabbani.Donations.models.DonationByIdRequest;
import com.selnenia.kabbani.Donations.models.DonationsRequest;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestAllDonationsListener;
import com.selnenia.kabbani.Donations.networkLayer.callbacks.RequestDonationByIdListener;

public interface ApiHandler {
    void requestAllDonations(DonationsRequest donationsRequest, RequestAllDonationsListener listener) throws Exception;
    void requestDonationByGuid(DonationByIdRequest donationByIdRequest, RequestDonationByIdListener listener) throws Exception;
}
