/*
 * Callback for the request for all events, getting an EventAll on success or the exception on
 * failure.
 */
package com.selnenia.kabbani.Events.activities.networkLayer.callbacks;

import com.selnenia.kabbani.Events.activities.mockObjects.EventAll;

public interface OnRequestEventsInterface {

    void onRequestAllEventsSuccess(EventAll eventAll);

    void onRequestDonersListFaield(Exception ex);
}
