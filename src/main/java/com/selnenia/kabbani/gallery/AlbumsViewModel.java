/*
 * Fetches one page of albums and posts it as LiveData. loadResponse sends the page index with a
 * page size of 15. On success the album records are gathered into a list; on a reported failure a
 * null list is posted. Each result carries the caller's isRefresh flag, so the observer knows
 * whether to replace or append.
 */
package com.selnenia.kabbani.gallery;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.Events.activities.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestAlbumsList;
import com.selnenia.kabbani.gallery.ServerModels.AlbumDetailData;
import com.selnenia.kabbani.gallery.ServerModels.ListAlbumsResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AlbumsViewModel extends ViewModel {

    /**
     * Created lazily by getResponse; the callbacks in loadResponse write to it, so getResponse
     * must be called first.
     */
    private MutableLiveData<AlbumResponseObject> mResponse;

    public MutableLiveData<AlbumResponseObject> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<AlbumResponseObject>();
        }
        return mResponse;
    }

    public void loadResponse(  final int index, final boolean isRefresh) {
        DefaultApiHandler apiHandler = new DefaultApiHandler();


        try {
            // Requests 15 albums for the given page index; the first two arguments are the same on
            // every call.
            apiHandler.getAlbumsList("00000000-0000-0000-0000-000000000000",
                    "MEDIA", index,15, new OnRequestAlbumsList() {
                        @Override
                        public void onRequestAlbumDetailsSuccess(final ListAlbumsResponse listAlbumsResponse) {

                            Log.i("AlbumParse",new Gson().toJson(listAlbumsResponse));
                            ArrayList<AlbumObjectInterface> AlbumObjectInterfaces = new ArrayList<>();
                            // A missing album list becomes an empty list, so the observer sees a
                            // success with no rows rather than the null that signals failure.
                            if(listAlbumsResponse.getLstAlbumDetailData() == null){
                                AlbumObjectInterfaces = new ArrayList<AlbumObjectInterface>();
                            }else {
                                for (AlbumDetailData albumDetailData :
                                        listAlbumsResponse.getLstAlbumDetailData()) {
                                    // Each AlbumDetailData is stored as an AlbumObjectInterface,
                                    // the type the activity casts to when an album is tapped.
                                    AlbumObjectInterfaces.add(albumDetailData);
                                }
                            }
                            // setValue must run on the main thread, so this callback has to be
                            // delivered there.
                            mResponse.setValue(new AlbumResponseObject(AlbumObjectInterfaces,isRefresh));
                        }


                        @Override
                        public void onRequestAlbumDetailsFailed(Exception ex) {
                            // Null marks a failure for the observer; isRefresh is kept so a failed
                            // refresh can be told apart from a failed next page.
                            mResponse.setValue(new AlbumResponseObject(null,isRefresh));
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while starting the request is printed, and no result is posted.
            e.printStackTrace();

        }
    }

    /**
     * Holds one page for the observer: the list, which is null on failure, and whether it replaces
     * or extends the shown data.
     */
    public class  AlbumResponseObject {
        public boolean isRefresh;
        public ArrayList<AlbumObjectInterface> albumObjectInterfaces;

        public AlbumResponseObject( ArrayList<AlbumObjectInterface> albumObjectInterfaces, boolean isRefresh) {
            this.isRefresh = isRefresh;
            this.albumObjectInterfaces = albumObjectInterfaces;
        }
    }
}
