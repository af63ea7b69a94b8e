/*
 * Holds the comments result as LiveData. loadResponse asks a DefaultApiHandler for comments and
 * publishes a GetCommantResponse that wraps the reply together with the caller's refresh flag.
 * getResponse creates the LiveData lazily, but loadResponse writes to the field directly, so
 * getResponse must be called before loadResponse.
 */
package com.selnenia.kabbani.wall.comments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.wall.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestGetComments;
import com.selnenia.kabbani.wall.serverModels.comments.GetCommentsReq;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.GetCommentsRsp;

public class CommentsViewModel extends ViewModel {
    private MutableLiveData<GetCommantResponse> mResponse;

    public MutableLiveData<GetCommantResponse> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<>();
        }
        return mResponse;
    }
    /**
     * Pairs a result with the isRefresh flag passed to loadResponse, so observers know which kind
     * of load produced it. getCommentsRsp is null when the request failed.
     */
    public class GetCommantResponse{
        public boolean isRefresh=false;
        public GetCommentsRsp getCommentsRsp=new GetCommentsRsp();

        public GetCommantResponse(boolean isRefresh, GetCommentsRsp getCommentsRsp) {
            this.isRefresh = isRefresh;
            this.getCommentsRsp = getCommentsRsp;
        }
    }

    public void loadResponse(GetCommentsReq getCommentsReq, boolean isRefresh) {
        // A new handler is made for each call. The callbacks arrive later from the asynchronous
        // request, so the catch below only sees exceptions thrown while the request is being
        // started.
        DefaultApiHandler defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.getComments(getCommentsReq, new OnRequestGetComments() {
                @Override
                public void onRequestGetCommentsSuccess(GetCommentsRsp response) {
                    mResponse.postValue(new GetCommantResponse(isRefresh,response));
                }

                @Override
                public void onRequestGetCommentsFailed(Exception e) {
                    mResponse.setValue(new GetCommantResponse(isRefresh,null));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
