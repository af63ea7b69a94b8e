/*
 * Keeps the wall's data in two LiveData streams. firstData holds the first response covering all
 * categories, and mResponse receives per-tab post lists. initialize fetches into firstData.
 * refreshData fetches again and emits only the requested category. loadResponse replays one
 * category from the cached first response without any request. Each of these writes its field
 * directly, so the matching getter must have run first.
 */
package com.selnenia.kabbani.wall;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.wall.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestAllWallPost;
import com.selnenia.kabbani.wall.serverModels.getPosts.GetPostsReq;
import com.selnenia.kabbani.wall.serverModels.getPosts.response.GetPostsRsp;

import java.util.ArrayList;

/**
 * firstData holds the initial posts response. mResponse carries per-tab post lists.
 */
public class WallViewModel extends ViewModel {
    private MutableLiveData<WallResponseObject> mResponse;
    private MutableLiveData<GetPostsRsp> firstData;

    /**
     * refreshData and loadResponse write mResponse directly, so this must be called first or
     * they hit a null field.
     */
    public MutableLiveData<WallResponseObject> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<WallResponseObject>();
        }
        return mResponse;
    }
    public MutableLiveData<GetPostsRsp> getFirstData() {

        if (firstData == null) {
            firstData = new MutableLiveData<GetPostsRsp>();
        }

        return firstData;



    }

    /**
     * WallActivity calls getFirstData before this, which the direct writes to firstData need. A
     * success goes out through postValue and a failure sets null, which onResponse reports as a
     * connection error.
     */
    public void initialize(GetPostsReq getPostsReq) {

        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.getAllWallPost(getPostsReq, new OnRequestAllWallPost() {
                @Override
                public void onRequestAllWallSuccess(GetPostsRsp getPostsRsp) {

                    firstData.postValue(getPostsRsp);
                }

                @Override
                public void onRequestAllWallFailed(Exception ex) {
                    firstData.setValue(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the category with the request's tag (case-insensitive) is emitted, labelled with that
     * tag. If there is no such category, nothing is emitted.
     */
    public void refreshData(GetPostsReq sentPostsReq, boolean isRefresh) {

            DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
            try {
                defaultApiHandler.getAllWallPost(sentPostsReq, new OnRequestAllWallPost() {
                    @Override
                    public void onRequestAllWallSuccess(GetPostsRsp getPostsRsp) {
                        // Stops at the first category whose tag matches the request's tag,
                        // ignoring case.
                        for (int i = 0; i < getPostsRsp.getData().getCategories().size(); i++) {
                            if (getPostsRsp.getData().getCategories().get(i).getTag().equalsIgnoreCase(sentPostsReq.getCategoryTag())) {

                                getPostsRsp.getData().getCategories().get(i).getAllPost();
                                ArrayList<WallObjectInterface> wallObjectInterfaces = (ArrayList<WallObjectInterface>) getPostsRsp.getData().getCategories().get(i).getAllPost();

                                WallResponseObject wallResponseObject = new WallResponseObject(sentPostsReq.getCategoryTag(),
                                        wallObjectInterfaces == null ? new ArrayList<WallObjectInterface>() : wallObjectInterfaces);
                                wallResponseObject.isRefresh = isRefresh;
                                mResponse.setValue(wallResponseObject);
                                break;
                            }
                        }

                    }

                    @Override
                    public void onRequestAllWallFailed(Exception ex) {
                        WallResponseObject wallResponseObject = new WallResponseObject(sentPostsReq.getCategoryTag(), null);
                        wallResponseObject.isRefresh = isRefresh;
                        mResponse.setValue(wallResponseObject);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Replays the given tag's posts from the cached first response as a refresh for that tag.
     * Nothing is emitted if there is no cached response or no such category.
     */
    public void loadResponse(String tag) {

        GetPostsRsp getPostsRsp = firstData.getValue();

        WallResponseObject wallResponseObject = new WallResponseObject(tag, new ArrayList<WallObjectInterface>());

        // A failed first fetch leaves firstData null, so loadResponse also emits nothing in that
        // case.
        if (getPostsRsp == null)
            return;

        if (getPostsRsp.getData() == null)
            return;

        for (int i = 0; i < getPostsRsp.getData().getCategories().size(); i++) {
            if (getPostsRsp.getData().getCategories().get(i).getTag().equalsIgnoreCase(tag)) {
                getPostsRsp.getData().getCategories().get(i).getAllPost();
                ArrayList<WallObjectInterface> wallObjectInterfaces = (ArrayList<WallObjectInterface>) getPostsRsp.getData().getCategories().get(i).getAllPost();
                wallResponseObject = new WallResponseObject(tag,
                        wallObjectInterfaces == null ? new ArrayList<WallObjectInterface>() : wallObjectInterfaces);
                // Replays always count as refreshes, whatever the caller wanted.
                wallResponseObject.isRefresh = true;
                mResponse.setValue(wallResponseObject);
                break;
            }
        }

    }



    /**
     * Value sent through mResponse. tag names the tab the data belongs to, and isRefresh is true
     * for replays but copied from the caller in refreshData. It is an inner class, so each
     * instance needs an enclosing WallViewModel.
     */
    public class WallResponseObject {

        public String tag;

        public ArrayList<WallObjectInterface> wallObjectInterfaces = null;
        public boolean isRefresh = false;


        public WallResponseObject(String tag, ArrayList<WallObjectInterface> wallObjectInterfaces) {
            this.tag = tag;
            this.wallObjectInterfaces = wallObjectInterfaces;
        }


    }
}
