/*
 * Shows the details of one past event and a grid of its album images. The flow runs in three
 * network steps. onCreate reads the Event from the intent and requests its details. The details
 * callback fills the views and then calls getAlbum with the event's gallery reference. The album
 * callback stores albumDetailData and fills a three-column grid. albumDetailData is the state
 * shared between the album callback, onClick and the gallery callback, and it stays null until the
 * album loads. Tapping a thumbnail opens a pager at that image. "Show all" first requests the
 * album gallery and then opens the full gallery screen.
 */
package com.selnenia.kabbani.Events.activities.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Events.activities.ImagesRecyclerViewAdapter;
import com.selnenia.kabbani.Events.activities.mockObjects.Event;
import com.selnenia.kabbani.Events.activities.mockObjects.EventDetailResponse;
import com.selnenia.kabbani.Events.activities.mockObjects.EventMedia;
import com.selnenia.kabbani.Events.activities.mockObjects.GalleryMedia;
import com.selnenia.kabbani.Events.activities.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumDetailsInterface;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumGallery;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventDetails;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestGalleryMedia;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.gallery.ServerModels.AlbumDetailData;
import com.selnenia.kabbani.gallery.ServerModels.AlbumDetailResponse;
import com.selnenia.kabbani.gallery.ServerModels.AlbumResponse;
import com.selnenia.kabbani.gallery.ServerModels.MediaDetail;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Locale;

import org.parceler.Parcels;

public class EndedEventsActivity extends BaseActivity implements View.OnClickListener {
    Event event;
    public static String EVENT_OBJECT = "event_object";
    SimpleDraweeView ivEvent;
    TextView tvTitle;
    TextView tvDate;
    TextView tvDescription;
    RecyclerView rvImages;
    DefaultApiHandler defaultApiHandler;
    Button btnShowAll;
    AlbumDetailData albumDetailData;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ended_events;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.calendar_blue);
        setTitleText(R.string.events);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // The caller must put a Parceler-wrapped Event under EVENT_OBJECT; unwrap gives back that
        // Event, whose guid drives every later request.
        event = Parcels.unwrap(getIntent().getParcelableExtra(EndedEventsActivity.EVENT_OBJECT));
        Log.d("testGuid", event.getGuid());
        defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.requestEventDetails(event.getGuid(), new OnRequestEventDetails() {
                @Override
                public void onRequestEventDetailsSuccess(EventDetailResponse responseObject) {
                    // initViews must run before getAlbum, because getAlbum calls
                    // setOnClickListener on btnShowAll and initViews is what assigns btnShowAll.
                    // The loader is dismissed once the details are shown, even though the album
                    // request is still to come.
                    initViews(responseObject);
                    dismissLoader();
                    getAlbum(responseObject.getEvent().getGalleryReference());


                }

                @Override
                public void onEventDetailsFaield(Exception ex) {
                    dismissLoader();
                    Toast.makeText(EndedEventsActivity.this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getAlbum(String galleryReference) {
        try {
            defaultApiHandler.getAlbumDetails(galleryReference, 1, new OnRequestAlbumDetailsInterface() {
                @Override
                public void onRequestAlbumDetailsSuccess(AlbumDetailResponse albumResponse) {
                    // The result is stored even when null, so a missing album leaves onClick doing
                    // nothing. The button is shown and the grid filled only when data is present.
                    albumDetailData = albumResponse.getData();
                    if (albumResponse.getData() != null) {
                        btnShowAll.setVisibility(View.VISIBLE);
                        setImagesRecyclerView(albumResponse.getData().getMediaDetails());
                    }
                }

                @Override
                public void onRequestAlbumDetailsFailed(Exception ex) {


                }
            });
        } catch (Exception e) {
            Log.d("testgetAlbumExc", e.toString());
            e.printStackTrace();
        }

        // rvImages is looked up again here, so it is set even if this is reached without initViews
        // having assigned it.
        rvImages = findViewById(R.id.rvImages);


        // The listener is attached right after the request is sent, before the reply comes back; a
        // tap in that window finds albumDetailData null and is ignored.
        btnShowAll.setOnClickListener(this);
    }

    private void getALbumGallery(String albumId) {
        // This local handler shadows the field, so this request runs on its own handler instance.
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.getAlbumGallery(albumId, new OnRequestAlbumGallery() {
                @Override
                public void onRequestAlbumGallerySuccess(AlbumResponse albumResponse) {

                    // A successful reply only acts as a gate. The gallery screen is opened with
                    // albumDetailData cached by getAlbum, not with albumResponse.
                    LauncherActivity.openImagesGalleryActivity(EndedEventsActivity.this, albumDetailData);

                }

                @Override
                public void onRequestAlbumGalleryFailed(Exception ex) {
                    Toast.makeText(EndedEventsActivity.this, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("EventGalleryExc", e.toString());

        }
    }

    private void setImagesRecyclerView(ArrayList<MediaDetail> mediaDetails) {
        Log.d("testMediaSize", String.valueOf(mediaDetails.size()));
        // The items are copied into a separate list, which both the adapter and the tap handler
        // use.
        ArrayList<MediaDetail> lstUrls = new ArrayList<>();
        for (int i = 0; i < mediaDetails.size(); i++) {
            lstUrls.add(mediaDetails.get(i));
        }
        ImagesRecyclerViewAdapter imagesRecyclerViewAdapter = new ImagesRecyclerViewAdapter(this, lstUrls, new ImagesRecyclerViewAdapter.OnImageSelected() {
            @Override
            public void imageSelected(int postion) {
                // Each tap builds a fresh list typed as GalleryObjectInterface from the same
                // items. The position passed to the pager is the adapter's position, so the tapped
                // image is the one shown first.
                ArrayList<GalleryObjectInterface> lstGalleryObjectInterface = new ArrayList<>();
                for (int x = 0; x < lstUrls.size(); x++) {
                    lstGalleryObjectInterface.add(lstUrls.get(x));
                }
                LauncherActivity.openViewPagerGalleryActivity(EndedEventsActivity.this, lstGalleryObjectInterface, postion);
            }
        });
        RecyclerView.LayoutManager layoutManager;
        // The grid has three columns; for example, 7 images lay out as rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(this, 3);
        rvImages.setAdapter(imagesRecyclerViewAdapter);
        rvImages.setLayoutManager(layoutManager);
    }

    private void getMedia(EventMedia media) {
        defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.requestGalleryMedia(media.getGuid(), new OnRequestGalleryMedia() {
                @Override
                public void onRequestGalleryMediaSuccess(GalleryMedia responseObject) {
                    dismissLoader();

                }

                @Override
                public void onGalleryMediaFaield(Exception ex) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(EventDetailResponse responseObject) {
        // Only the language of the first configured locale is kept, and it is used to format the
        // date. For example, "dd/MMM/yyyy" gives a month abbreviation in that language.
        Locale current = ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0);
        String lang = current.getLanguage();
        Locale local = new Locale(lang);

        tvDescription = findViewById(R.id.tvDescription);
        rvImages = findViewById(R.id.rvImages);
        tvDate = findViewById(R.id.tvDate);
        tvTitle = findViewById(R.id.tvTitleLocation);
        ivEvent = findViewById(R.id.ivEvent);
        // Only the first entry of the event details supplies the image and the title. The image is
        // set only when its URL is non-null; otherwise the view keeps its default.
        if (responseObject.getEvent().getEventDetails().get(0).getMedia().getUrl() != null) {
            ivEvent.setImageURI(Uri.parse(responseObject.getEvent().getEventDetails().get(0).getMedia().getUrl()));
        }
        // The detail title is trimmed and then " - Beirut" is appended. For example, " Gala "
        // becomes "Gala - Beirut".
        tvTitle.setText(responseObject.getEvent().getEventDetails().get(0).getTitle().trim() + " - Beirut");
        tvDate.setText(DateTimeUtils.getDateFromTimeStamp(responseObject.getEvent().getStartingDate(), "dd/MMM/yyyy", local));
        tvDescription.setText(responseObject.getEvent().getDescription());


        // btnShowAll is assigned here, and getAlbum depends on it when it registers the click
        // listener.
        btnShowAll = findViewById(R.id.btnShowAll);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowAll:
                if (albumDetailData != null) {
                    // The gallery request is made only once the album data has arrived, so a tap
                    // before that does nothing.
                    getALbumGallery(albumDetailData.getID());
                }

                break;
        }
    }
}
