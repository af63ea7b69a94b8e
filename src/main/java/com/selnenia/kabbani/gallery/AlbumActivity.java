/*
 * Shows albums in a three-column grid that loads page by page. onCreate sets up the view model and
 * the list, observes the view model's LiveData, and then requests page 1 as a refresh. Reaching
 * the list end asks for more pages through loadMore, and a swipe reloads page 1. Each response
 * goes to onResponse, which hides the spinner and then replaces or appends the adapter data.
 * Tapping an album hands that item to the images screen.
 */
package com.selnenia.kabbani.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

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

public class AlbumActivity extends BaseActivity implements SwipeListener, OnUserInteractionListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public AlbumsViewModel albumsViewModel;
    AlbumAdapter albumAdapter;
    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleImage(R.drawable.galleryblue);
        setTitleText(R.string.gallery);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        setMenuNotificationsVisible(false);
        // Must exist before the observer below is attached and before onSwipe starts the first
        // load.
        albumsViewModel = new AlbumsViewModel();
        initRecyclerView();
        albumsViewModel.getResponse().observe(this, new Observer<AlbumsViewModel.AlbumResponseObject>() {
            @Override
            public void onChanged( final AlbumsViewModel.AlbumResponseObject s) {
                onResponse(s);
            }
        });
        // Starts the first load of page 1 with isRefresh true, so the result replaces any adapter
        // data.
        onSwipe();
    }


    void initRecyclerView() {
        // The adapter is kept in albumAdapter so that later click and data calls can reach it; its
        // grid has three vertical columns.
        recyclerView.setAdapter(albumAdapter = new AlbumAdapter(this, recyclerView,
                        new GridLayoutManager(this, 3,
                                GridLayoutManager.VERTICAL, false)
        ));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // Registers this activity for loadMore calls from the list's endless scrolling.
        recyclerView.addEndlessRecyclerOnScrollListener(this);
        recyclerView.setSwipeListener(this);
        albumAdapter.setOnItemClickLister(this);
        progressBar = findViewById(R.id.progressBar);
        // The spinner stays visible until the first response, success or failure, reaches
        // onResponse.
        showLoading(true);

    }

    private void showLoading(boolean bool) {
        progressBar.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * A null list means the request failed. A failed refresh only hides the spinner, while a
     * failed later page makes the list show its connection error. Any list, even an empty one,
     * replaces the data on refresh and is appended otherwise; for example, page 1 with 15 albums
     * followed by page 2 with 15 gives 30 rows.
     */
    void onResponse(final AlbumsViewModel.AlbumResponseObject response) {

        showLoading(false);

        if (response.albumObjectInterfaces == null) {
            if (!response.isRefresh)
                recyclerView.onConnectionError();
        } else {
            if (response.isRefresh) {
                albumAdapter.setData(response.albumObjectInterfaces);

            } else {
                albumAdapter.addData(response.albumObjectInterfaces);

            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_album;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onSwipe() {
        // Always reloads from page 1 as a refresh, so the answer replaces the current list.
        albumsViewModel.loadResponse( 1, true);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(final int index) {
        // The index from the scroll listener is sent unchanged, and isRefresh false makes the
        // result append to the list.
        albumsViewModel.loadResponse( index, false);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the observer that was registered in onCreate with this activity as owner.
        albumsViewModel.getResponse().removeObservers(this);
    }

    @Override
    public void onItemSelected(final View view, final int position) {
        // Position indexes the adapter's current data, which onResponse fills with
        // AlbumObjectInterface items, so the cast matches each listed row.
        LauncherActivity.openImagesGalleryActivity(this,
                (AlbumObjectInterface) albumAdapter.getData().get(position));
    }

    @Override
    public void onItemDeleted(final View view, final int position) {

    }

    @Override
    public void onItemChecked(final View view, final int position, final boolean chk) {

    }
}
