/*
 * Callback for an event detail request, receiving the EventDetailResponse on success or the
 * exception on failure.
 */
package com.selnenia.kabbani.Events.activities.networkLayer.callbacks;

import com.selnenia.kabbani.Events.activities.mockObjects.EventDetailResponse;

public interface OnRequestEventDetails {

    void onRequestEventDetailsSuccess(EventDetailResponse eventAll);

    void onEventDetailsFaield(Exception ex);
}
