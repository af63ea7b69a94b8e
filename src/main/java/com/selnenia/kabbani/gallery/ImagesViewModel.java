/*
 * Loads one page of an album's media and posts it as LiveData. loadResponse asks the API for the
 * given album ID and page index. On success, the media object of each media detail is collected. A
 * reported failure, a missing media list or an exception thrown while starting the request each
 * post a null list. Every result carries isRefresh, so the observer can choose to replace or
 * append.
 */
package com.selnenia.kabbani.gallery;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.Events.activities.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumDetailsInterface;
import com.selnenia.kabbani.gallery.ServerModels.AlbumDetailResponse;
import com.selnenia.kabbani.gallery.ServerModels.MediaDetail;

import java.util.ArrayList;

public class ImagesViewModel extends ViewModel {
    /**
     * Created lazily by getResponse, which must be called before loadResponse posts to it.
     */
    private MutableLiveData<ImageResponseObject> mResponse;
    String albumID;

    public MutableLiveData<ImageResponseObject> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<>();
        }
        return mResponse;
    }

    public void loadResponse(String id, final int index, final boolean isRefresh) {
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.getAlbumDetails(id, index, new OnRequestAlbumDetailsInterface() {
                @Override
                public void onRequestAlbumDetailsSuccess(final AlbumDetailResponse albumDetailResponse) {
                    ArrayList<GalleryObjectInterface> galleryObjectInterfaceArrayList = new ArrayList<>();
                    // Unlike the album list, a missing media list is posted as null, and so the
                    // observer handles it as a failure.
                    if (albumDetailResponse.getData().getMediaDetails() == null) {
                        galleryObjectInterfaceArrayList = null;
                    } else {
                        for (MediaDetail mediaDetail : albumDetailResponse.getData().getMediaDetails()) {
                            // Each MediaDetail adds its media object, in the order the server
                            // returned them.
                            galleryObjectInterfaceArrayList.add(mediaDetail.getMedia());
                        }
                    }
                    ImageResponseObject imagesModelObjects = new ImageResponseObject(isRefresh, galleryObjectInterfaceArrayList);
                    // setValue requires the main thread, so this callback has to be delivered
                    // there.
                    mResponse.setValue(imagesModelObjects);
                }

                @Override
                public void onRequestAlbumDetailsFailed(Exception ex) {
                    ImageResponseObject imagesModelObjects = new ImageResponseObject(isRefresh, null);
                    mResponse.setValue(imagesModelObjects);
                }
            });
        } catch (Exception e) {
            Log.d("testgetAlbumExc", e.toString());
            // A request that throws before any callback still posts a null result, so the observer
            // learns of the failure.
            ImageResponseObject imagesModelObjects = new ImageResponseObject(isRefresh, null);
            mResponse.setValue(imagesModelObjects);
        }
    }


    /**
     * Holds one page of media: the list, which is null on failure, and whether it replaces or
     * extends the shown data.
     */
    public class ImageResponseObject {
        public boolean isRefresh;
        public ArrayList<GalleryObjectInterface> wallObjectInterfaces;

        public ImageResponseObject(boolean isRefresh, ArrayList<GalleryObjectInterface> wallObjectInterfaces) {
            this.isRefresh = isRefresh;
            this.wallObjectInterfaces = wallObjectInterfaces;
        }
    }
}
