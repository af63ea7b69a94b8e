/*
 * Declares the asynchronous requests for events and gallery albums. Each method takes its inputs
 * and a callback, and returns nothing. Results, or the exception from a failed request, come back
 * later through that callback, and DefaultApiHandler implements them as HTTP calls.
 */
package com.selnenia.kabbani.Events.activities.networkLayer;

import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumDetailsInterface;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumGallery;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumsList;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventDetails;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventsInterface;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestGalleryMedia;

/**
 * The throws clauses let an implementation raise errors while it sets up a request. Errors after
 * sending are expected to arrive through the callbacks instead.
 */
public interface EventApiHandler {
    void requestAllEvents(String eventGuid, String eventTypeTag, String periodTag,int pageNum,int pageSize,OnRequestEventsInterface onRequestEventsInterface) throws Exception;
    void requestGalleryMedia(String media,OnRequestGalleryMedia onRequestGalleryMedia) throws Exception;
    void requestEventDetails(String guid, OnRequestEventDetails onRequestEventDetails) throws Exception;
    /**
     * Takes the same paging and filter inputs as requestAllEvents plus the search text, and
     * reports through the same callback type.
     */
    void searchEvents(String eventGuid, String eventTypeTag, String periodTag, int pageNumber,int pageSize,String searchText,OnRequestEventsInterface onRequestEventsInterface) throws Exception;

    /**
     * Takes no page size, so an implementation chooses it. DefaultApiHandler uses 15.
     */
    void getAlbumDetails(String guid, int pageNum,OnRequestAlbumDetailsInterface onRequestAlbumDetailsInterface) throws Exception;
    void getAlbumGallery(String guid, OnRequestAlbumGallery onRequestAlbumGallery) throws Exception;
    void getAlbumsList(String albumGuid, String categoryTag, int pageNum,int pageSize,OnRequestAlbumsList onRequestAlbumsList) throws Exception;

}
