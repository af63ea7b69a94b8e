/*
 * Shows the items of one album in a three-column grid, with the album's thumbnail, its name and a
 * photo/video count as a header. onCreate reads the album from the launching intent and fills the
 * header. initRecyclerView then sets up the list, observes ImagesViewModel and requests page 1 for
 * the album's ID. More pages come through loadMore, and a swipe reloads page 1. Each result goes
 * to onResponse, which updates the count label and then replaces or appends the adapter data.
 */
package com.selnenia.kabbani.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImagesActivity extends BaseActivity implements SwipeListener, OnUserInteractionListener {
    /**
     * This key is used twice: for the bundle extra in the intent and for the serialized album
     * inside that bundle.
     */
    public static final String ALBUMOBJECT = "ALBUMOBJECT";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AlbumObjectInterface albumObjectInterface;

    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.album_name)
    TextView albumName;
    @BindView(R.id.number_of_image)
    TextView numberOfImage;
    @BindView(R.id.blue_line)
    View blueLine;
    public ImagesViewModel imagesViewModel;
    ImagesAdapter imagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a bundle under ALBUMOBJECT that holds an AlbumObjectInterface
        // serialized under the same key; without it these lines throw.
        Bundle bundle = getIntent().getBundleExtra(ALBUMOBJECT);
        albumObjectInterface = (AlbumObjectInterface) bundle.getSerializable(ALBUMOBJECT);
        // The header image is set only when a thumbnail URL exists; otherwise the view keeps its
        // layout default.
        if (albumObjectInterface.getThumb() != null) {
            image.setImageURI(Uri.parse(albumObjectInterface.getThumb()));
        }
        albumName.setText(albumObjectInterface.getAlbumName());
        setTitleImage(R.drawable.galleryblue);
        setTitleText(R.string.gallery);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // Must exist before initRecyclerView, which observes it and starts the first load.
        imagesViewModel = new ImagesViewModel();
        setMenuNotificationsVisible(false);
        initRecyclerView();
    }

    void initRecyclerView() {
        recyclerView.setAdapter(imagesAdapter = new ImagesAdapter(this, recyclerView,
                new GridLayoutManager(this, 3,
                        GridLayoutManager.VERTICAL, false)
        ));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addEndlessRecyclerOnScrollListener(this);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeListener(this);
        imagesAdapter.setOnItemClickLister(this);
        // Every posted ImageResponseObject, success or failure, is routed to onResponse while this
        // activity is started.
        imagesViewModel.getResponse().observe(this, new Observer<ImagesViewModel.ImageResponseObject>() {
            @Override
            public void onChanged(ImagesViewModel.ImageResponseObject s) {
                onResponse(s);
            }
        });
        // The first load is page 1 as a refresh, made only after the observer is in place.
        onSwipe();

    }

    /**
     * Counts only the items in this response: media type 2 is a video and any other type is a
     * photo. For example, types 1, 1 and 2 give "2 photos, 1 video" using the string resources.
     * With no videos only photos are shown, and when both counts are 0 the label keeps its
     * previous text.
     */
    void onResponse(final ImagesViewModel.ImageResponseObject response) {
        int photos = 0, video = 0;
        if (response.wallObjectInterfaces != null) {
            for (GalleryObjectInterface obj : response.wallObjectInterfaces) {
                if (obj.getMediaType() == 2) {
                    video++;
                } else {
                    photos++;
                }
            }
        }
        if (photos != 0 && video != 0) {
            numberOfImage.setText(photos + " " + getResources().getString(R.string.photos) + ", "
                    + video + " " + getResources().getString(R.string.video));
        } else if (photos != 0 && video == 0) {
            numberOfImage.setText(photos + " " + getResources().getString(R.string.photos));
        } else if (photos == 0 && video != 0) {
            numberOfImage.setText(video + " " + getResources().getString(R.string.video));
        }
        // A null list is a failure. It is ignored on refresh and shown as a connection error on a
        // later page; otherwise a refresh replaces the data and a later page appends to it.
        if (response.wallObjectInterfaces == null) {
            if (!response.isRefresh)
                recyclerView.onConnectionError();
        } else {
            if (response.isRefresh) {
                imagesAdapter.setData(response.wallObjectInterfaces);

            } else {
                imagesAdapter.addData(response.wallObjectInterfaces);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the observer before the base class runs its own teardown.
        imagesViewModel.getResponse().removeObservers(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_images;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onSwipe() {
        // Always page 1 as a refresh, for the album read in onCreate.
        imagesViewModel.loadResponse(albumObjectInterface.getID(), 1, true);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(final int index) {
        // Same album ID with the index from the scroll listener; isRefresh false makes the result
        // append.
        imagesViewModel.loadResponse(albumObjectInterface.getID(),
                index, false);
        Log.d("iiiiii", String.valueOf(index));
    }

    @Override
    public void onItemSelected(final View view, final int position) {
        // Passes the whole current list along with the tapped position, so the pager can open at
        // that item.
        LauncherActivity.openViewPagerGalleryActivity(this,
                imagesAdapter.getData(), position);
    }

    @Override
    public void onItemDeleted(final View view, final int position) {

    }

    @Override
    public void onItemChecked(final View view, final int position, final boolean chk) {

    }
}
