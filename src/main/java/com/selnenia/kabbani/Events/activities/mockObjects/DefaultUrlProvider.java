/*
 * Builds the full endpoint URLs for events and gallery requests by joining one base URL with fixed
 * paths, and is used as a single shared instance.
 */
package com.selnenia.kabbani.Events.activities.mockObjects;

import com.selnenia.kabbani.Events.activities.EventUrlProvider;
import com.selnenia.kabbani.GlobalMethods;

public class DefaultUrlProvider implements EventUrlProvider {
    /**
     * Read once, when the class is first loaded, so a later change to the base URL in
     * GlobalMethods is not seen by this provider.
     */
    private static final String BASE_URL = GlobalMethods.getBaseUrl();
    /**
     * Created eagerly with the class, and the private constructor keeps this the only instance.
     */
    private static final DefaultUrlProvider ourInstance = new DefaultUrlProvider();

    public static DefaultUrlProvider getInstance() {
        return ourInstance;
    }

    private DefaultUrlProvider() {
    }

    @Override
    public String getURL_AllEvents() {

        return BASE_URL + "/Event/All";
    }

    @Override
    public String getEventDetails() {
        return BASE_URL + "/Event/Detail";
    }

    @Override
    public String getGalleryMedia() {
        // Ends with "/" because callers append a media id directly, for example BASE_URL +
        // "/Gallery/Media/" + "42".
        return BASE_URL + "/Gallery/Media/";
    }

    @Override
    public String searchEvents() {
        return BASE_URL + "/Event/Search";
    }

    @Override
    public String getAlbumDetails() {
        return BASE_URL + "/Gallery/Album/Details";
    }

    @Override
    public String getAlbumGallery() {
        // Ends with "/" because the album guid is appended directly by the caller.
        return BASE_URL + "/Gallery/Album/";
    }

    @Override
    public String getAlbumList() {
        return BASE_URL + "/Gallery/Album/All";
    }
}
