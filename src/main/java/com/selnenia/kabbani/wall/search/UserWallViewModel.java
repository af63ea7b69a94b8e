/*
 * Fetches wall posts through DefaultApiHandler and publishes them as a WallResponseObject on a
 * LiveData that callers obtain from getResponse(). refreshData sends the given GetPostsReq. On
 * success it copies one category's posts into the result, and on failure it publishes an empty
 * result. Both outcomes carry the request's category tag and the refresh flag.
 */
package com.selnenia.kabbani.wall.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestAllWallPost;
import com.selnenia.kabbani.wall.serverModels.getPosts.GetPostsReq;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.GetPostsRsp;

import java.util.ArrayList;

public class UserWallViewModel extends ViewModel {

    /**
     * Result unit for observers, whose wallObjectInterfaces is non-null whichever constructor
     * built it.
     */
    public class WallResponseObject {
        public boolean isRefresh;
        public ArrayList<WallObjectInterface> wallObjectInterfaces;
        public String tag;

        public WallResponseObject() {
            isRefresh = false;
            wallObjectInterfaces = new ArrayList<>();
        }

        /**
         * isRefresh is not set here and stays false, so callers must set it afterwards.
         */
        public WallResponseObject(String tag, ArrayList<WallObjectInterface> wallObjectInterfaces) {
            this.tag = tag;
            this.wallObjectInterfaces = wallObjectInterfaces == null ? new ArrayList<WallObjectInterface>() : wallObjectInterfaces;
        }
    }

    private MutableLiveData<WallResponseObject> mResponse;

    public MutableLiveData<WallResponseObject> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<>();
        }
        return mResponse;
    }

    public void refreshData(GetPostsReq sentPostsReq, boolean isRefresh) {
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        try {

            apiHandler.getAllWallPost(sentPostsReq, new OnRequestAllWallPost() {
                @Override
                public void onRequestAllWallSuccess(GetPostsRsp data) {
                    // Starts as an empty result, so a response with no matching category still
                    // publishes something.
                    WallResponseObject wallResponseObject = new WallResponseObject();
                    wallResponseObject.isRefresh = isRefresh;
                    wallResponseObject.tag = sentPostsReq.getCategoryTag();
                    // Only the category tagged "GENERAL" is published, whatever tag was requested.
                    // If none matches, a success publishes an empty list.
                    for (int i = 0; i < data.getData().getCategories().size(); i++) {
                        if (data.getData().getCategories().get(i).getTag().equals("GENERAL")) {
                            // The list is cast through a raw ArrayList, so its elements are
                            // unchecked here and a wrong type surfaces only when an element is
                            // used.
                            wallResponseObject = new WallResponseObject(sentPostsReq.getCategoryTag(), (ArrayList<WallObjectInterface>) (ArrayList) (data.getData().getCategories().get(i).getAllPost()));
                            wallResponseObject.isRefresh = isRefresh;
                            break;
                        }
                    }
                    // setValue, unlike postValue, must run on the main thread, so this depends on
                    // the thread the handler calls back on.
                    mResponse.setValue(wallResponseObject);
                }

                @Override
                public void onRequestAllWallFailed(Exception ex) {
                    WallResponseObject wallResponseObject = new WallResponseObject();
                    wallResponseObject.isRefresh = isRefresh;
                    wallResponseObject.tag = sentPostsReq.getCategoryTag();
                    // To observers, a failure looks the same as a success with no posts, since
                    // both carry an empty list.
                    mResponse.setValue(wallResponseObject);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the call is only printed, and nothing is
            // published.
            e.printStackTrace();
        }

    }
}
