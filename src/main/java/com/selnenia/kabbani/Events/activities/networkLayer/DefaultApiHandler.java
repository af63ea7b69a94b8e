/*
 * Sends the event and gallery requests through the HTTPController singleton and returns each
 * result through a callback. Each method takes its URL from DefaultUrlProvider and either builds a
 * string map body or appends an id to the URL. It then sends the request asynchronously. An
 * anonymous OnServerRawResponse parses the raw response text with Gson into a response model and
 * hands it to the caller's success method, or hands the exception to the failure method. No state
 * is kept between calls, so the methods can be called in any order, and each result arrives after
 * the method has already returned.
 */
package com.selnenia.kabbani.Events.activities.networkLayer;

import android.content.res.Resources;
import android.util.Log;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.Events.activities.mockObjects.DefaultUrlProvider;
import com.selnenia.kabbani.Events.activities.mockObjects.EventAll;
import com.selnenia.kabbani.Events.activities.mockObjects.EventDetailResponse;
import com.selnenia.kabbani.Events.activities.mockObjects.GalleryMedia;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumDetailsInterface;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumGallery;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumsList;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventDetails;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventsInterface;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestGalleryMedia;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.gallery.ServerModels.AlbumDetailResponse;
import com.selnenia.kabbani.gallery.ServerModels.AlbumResponse;
import com.selnenia.kabbani.gallery.ServerModels.ListAlbumsResponse;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps no fields, and each success handler creates its own Gson instance.
 */
public class DefaultApiHandler implements EventApiHandler {
    @Override
    public void requestAllEvents(String eventGuid, String eventTypeTag, String periodTag, int pageNumber, int pageSize
            , final OnRequestEventsInterface onRequestEventsInterface) throws Exception {
        String url = DefaultUrlProvider.getInstance().getURL_AllEvents();

        HashMap<String, String> body = new HashMap<>();
        // Paging values go into the body as decimal strings, so pageNumber 3 with pageSize 20
        // sends "3" and "20".
        body.put("PageNumber", pageNumber+"");
        body.put("PageSize", pageSize+"");
        // The filters are put as given. HashMap accepts null values, so a null filter still adds
        // its key.
        body.put("EventGuid", eventGuid);
        body.put("EventTypeTag", eventTypeTag);
        body.put("PeriodTag", periodTag);

        HashMap<String, String> mHeaders = new HashMap<>();
        String lang = "ar";

        mHeaders.put("language", lang);
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("appversion", "1.0");
        mHeaders.put("channeltag", "");
        mHeaders.put("platformtag", "");
        mHeaders.put("deviceid", "");

        // A POST with the headers from LauncherActivity.header(). The method returns before any
        // reply, so the caller must wait for one of the two callback methods.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), body, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        Log.d("testResponse", response);
                        Gson gson = new Gson();
                        // A body that is not valid JSON for EventAll makes fromJson throw here,
                        // inside onSuccess, so that exception does not pass through onFailed.
                        EventAll events = gson.fromJson(response, EventAll.class);
                        onRequestEventsInterface.onRequestAllEventsSuccess(events);
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        Log.d("JsonException", ex.toString());
                        // Reports failures through onRequestDonersListFaield, the same failure
                        // method that searchEvents uses.
                        onRequestEventsInterface.onRequestDonersListFaield(ex);
                    }
                });
    }

    @Override
    public void requestGalleryMedia(String media, final OnRequestGalleryMedia onRequestGalleryMedia) throws Exception {
        // The media id is joined as is to a URL ending in "/", so media "42" gives BASE_URL +
        // "/Gallery/Media/42".
        String url =DefaultUrlProvider.getInstance().getGalleryMedia()+media;
        Log.d("testUrlGet", url);
        HashMap<String, String> mHeaders = new HashMap<>();
        String lang = "ar";

        mHeaders.put("language", lang);
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("appversion", "1.0");
        mHeaders.put("channeltag", "");
        mHeaders.put("platformtag", "");
        mHeaders.put("deviceid", "");
        // A GET with null headers and a null body, so only the URL identifies what is requested.
        HTTPController.getInstance().sendHttpGetWithRawResponseAsync("",
                url, null, null, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        Gson gson=new Gson();
                        Log.d("testGalleryResp", response);
                        // Parsed into GalleryMedia before the success callback runs.
                        GalleryMedia galleryMedia=gson.fromJson(response,GalleryMedia.class);
                        onRequestGalleryMedia.onRequestGalleryMediaSuccess(galleryMedia);
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        // The failure is forwarded to the callback, as in every request of this
                        // class.
                        onRequestGalleryMedia.onGalleryMediaFaield(ex);
                    }
                });
    }

    @Override
    public void requestEventDetails(String guid, final OnRequestEventDetails onRequestEventDetails) throws Exception {
        String url = DefaultUrlProvider.getInstance().getEventDetails();

        HashMap<String, String> body = new HashMap<>();
        // The event is identified only by the "Guid" entry in the POST body.
        body.put("Guid", guid);
        HashMap<String, String> mHeaders = LauncherActivity.header();

        // A POST with the headers from LauncherActivity.header(). The reply is parsed into
        // EventDetailResponse and passed to onRequestEventDetailsSuccess.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), body, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        Log.d("testResponseDetials", response);
                        Gson gson = new Gson();
                        EventDetailResponse eventDetails = gson.fromJson(response, EventDetailResponse.class);
                        onRequestEventDetails.onRequestEventDetailsSuccess(eventDetails);
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        Log.d("JsonException", ex.toString());
                        onRequestEventDetails.onEventDetailsFaield(ex);
                    }
                });
    }

    @Override
    public void searchEvents(String eventGuid, String eventTypeTag, String periodTag, int pageNumber, int pageSize, String search,
                             final OnRequestEventsInterface onRequestEventsInterface) throws Exception {
        // Uses the same body shape as requestAllEvents plus a "Search" entry, sent to the search
        // URL.
        String url = DefaultUrlProvider.getInstance().searchEvents();
        HashMap<String, String> body = new HashMap<>();
        body.put("PageNumber", pageNumber+"");
        body.put("PageSize", pageSize+"");
        body.put("EventGuid", eventGuid);
        body.put("EventTypeTag", eventTypeTag);
        body.put("PeriodTag", periodTag);
        body.put("Search",search);
        HashMap<String, String> mHeaders = new HashMap<>();
        String lang = "ar";

        mHeaders.put("language", lang);
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("appversion", "1.0");
        mHeaders.put("channeltag", "");
        mHeaders.put("platformtag", "");
        mHeaders.put("deviceid", "");
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), body, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        Log.d("testResponse", response);
                        Gson gson = new Gson();
                        EventAll events = gson.fromJson(response, EventAll.class);
                        // Uses the same EventAll type and the same success method as
                        // requestAllEvents, so the callback alone does not show which of the two
                        // requests produced the result.
                        onRequestEventsInterface.onRequestAllEventsSuccess(events);
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        Log.d("JsonException", ex.toString());
                        onRequestEventsInterface.onRequestDonersListFaield(ex);
                    }
                });
    }

    @Override
    public void getAlbumDetails(String guid, int pageNum,
                                final OnRequestAlbumDetailsInterface onRequestAlbumDetailsInterface) throws Exception {
        String url = DefaultUrlProvider.getInstance().getAlbumDetails();
        HashMap<String, String> body = new HashMap<>();
        body.put("PageNumber", pageNum+"");
        // The page size is fixed at 15 here, and only the page number comes from the caller. For
        // example, pageNum 2 sends PageNumber "2" and PageSize "15".
        body.put("PageSize", 15+"");
        body.put("Guid", guid);
        HashMap<String, String> mHeaders = LauncherActivity.header();
        // The header map from LauncherActivity.header() is fetched once into mHeaders and sent
        // with the POST.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, mHeaders, body, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        Log.d("testALbumResponse", response);
                        Gson gson = new Gson();
                        // Parsed into AlbumDetailResponse and passed to
                        // onRequestAlbumDetailsSuccess.
                        AlbumDetailResponse albumDetails = gson.fromJson(response, AlbumDetailResponse.class);
                        onRequestAlbumDetailsInterface.onRequestAlbumDetailsSuccess(albumDetails);
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        Log.d("AlbumJsonException", ex.toString());
                        onRequestAlbumDetailsInterface.onRequestAlbumDetailsFailed(ex);
                    }
                });
    }

    @Override
    public void getAlbumGallery(String guid, final OnRequestAlbumGallery onRequestAlbumGallery) throws Exception {
        // The album guid is joined to a URL ending in "/", giving BASE_URL + "/Gallery/Album/" +
        // guid.
        String url = DefaultUrlProvider.getInstance().getAlbumGallery()+guid;
        Log.d("testUrlGetGallery", url);
        HashMap<String, String> mHeaders = new HashMap<>();
        String lang = "en";

        mHeaders.put("language", lang);
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("appversion", "1.0");
        mHeaders.put("channeltag", "");
        mHeaders.put("platformtag", "");
        mHeaders.put("deviceid", "");
        // Exceptions from init or from the send are caught, printed and passed to the failure callback.
        try {
            // Of the calls here, this is the only one that initialises HTTPController with the
            // application context before sending. It is also the only GET that carries a header
            // map, the one built above with language "en".
            HTTPController.getInstance().init(ApplicationContext.getContext()).sendHttpGetWithRawResponseAsync("",
                    url, mHeaders, null, new OnServerRawResponse() {
                        @Override
                        public void onSuccess(HttpController httpController, String response) {
                            Gson gson=new Gson();
                            Log.d("testAlbumGalleryResp", response);
                            // Parsed into AlbumResponse, which holds the album's photos.
                            AlbumResponse photosInAlbum=gson.fromJson(response,AlbumResponse.class);
                            onRequestAlbumGallery.onRequestAlbumGallerySuccess(photosInAlbum);
                        }

                        @Override
                        public void onFailed(HttpController httpController, Exception ex) {
                            Log.d("GalleryAlbumJsonExc", ex.toString());
                            onRequestAlbumGallery.onRequestAlbumGalleryFailed(ex);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            onRequestAlbumGallery.onRequestAlbumGalleryFailed(e);
        }
    }

    @Override
    public void getAlbumsList(String albumGuid, String categoryTag, int pageNum, int pageSize,
                              final OnRequestAlbumsList onRequestAlbumsList) throws Exception {
        String url = DefaultUrlProvider.getInstance().getAlbumList();
        Locale current =Resources.getSystem().getConfiguration().locale;
        Log.d("testLocale",current+"");
        HashMap<String, String> body = new HashMap<>();
        body.put("PageNumber", pageNum+"");
        // The paging values become decimal strings, as in requestAllEvents.
        body.put("PageSize", pageSize+"");
        body.put("AlbumGuid", albumGuid);
        // The album guid and content category tag are put as given, so null values keep their
        // keys.
        body.put("ContentCategoryTag", categoryTag);

        HashMap<String, String> mHeaders = new HashMap<>();
        String lang = "en";

        mHeaders.put("language", lang);
        mHeaders.put("Content-Type", "application/json");
        mHeaders.put("appversion", "1.0");
        mHeaders.put("channeltag", "");
        mHeaders.put("platformtag", "");
        mHeaders.put("deviceid", "");

        // A POST with the headers from LauncherActivity.header(), parsed on success into
        // ListAlbumsResponse.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("",
                url, LauncherActivity.header(), body, new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController httpController, String response) {
                        Log.d("testListResponse", response);
                        Gson gson = new Gson();
                        ListAlbumsResponse allAlbums = gson.fromJson(response, ListAlbumsResponse.class);
                        // The list callback uses methods named like the album-details ones, but it
                        // receives a ListAlbumsResponse.
                        onRequestAlbumsList.onRequestAlbumDetailsSuccess(allAlbums);
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception ex) {
                        Log.d("AlbumJsonException", ex.toString());
                        onRequestAlbumsList.onRequestAlbumDetailsFailed(ex);
                    }
                });
    }
}
