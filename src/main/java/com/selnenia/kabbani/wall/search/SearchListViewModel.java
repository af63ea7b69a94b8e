/*
 * Runs a paged member search through DefaultApiHandler and publishes each outcome into one
 * LiveData as a SearchMembersResponseObject. A caller observes getResponse(), then calls
 * loadResponse with a keyword, page, size and refresh flag. The success callback turns the
 * returned members into ChatUserInterface items, and a failure posts a null list instead. The
 * newest keyword is remembered so that replies to older keywords are dropped.
 */
package com.selnenia.kabbani.wall.search;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.wall.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.wall.networkLayer.callbacks.OnRequestGetMembers;
import com.selnenia.kabbani.wall.search.mockObject.GetMembersReq;
import com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.GetMembersRsp;
import com.selnenia.kabbani.wall.search.mockObject.getMemberRsp.Member;

import java.util.ArrayList;

public class SearchListViewModel extends ViewModel {
    private MutableLiveData<SearchMembersResponseObject> mResponse;
    private String lastKeyWord;

    public MutableLiveData<SearchMembersResponseObject> getResponse() {
        if (mResponse == null) {
            mResponse = new MutableLiveData<>();
        }
        return mResponse;
    }

    public void loadResponse(String keyWord, int pageNumber, int pageSize, boolean isRefresh) {
        // Only the keyword is compared later, so a refresh and a load-more for the same text both
        // get through.
        lastKeyWord = keyWord;
        DefaultApiHandler apiHandler = new DefaultApiHandler();
        GetMembersReq getMembersReq = new GetMembersReq();
        getMembersReq.setKeyword(keyWord);
        getMembersReq.setPageNumber(pageNumber);
        getMembersReq.setPageSize(pageSize);
        getMembersReq.setTag("");
        try {
            apiHandler.searchForMembers(getMembersReq, new OnRequestGetMembers() {
                @Override
                public void onRequestGetMembersSuccess(GetMembersRsp requestLoginRsp) {
                    // A reply for a keyword that is no longer the latest one is ignored.
                    if (!keyWord.equals(lastKeyWord)) {
                        return;
                    }
                    ArrayList<ChatUserInterface> chatUserIntefaces = new ArrayList<>();

                    // A reply without data still posts an empty, non-null list, so the screen
                    // treats it as an empty result rather than a failure.
                    if (requestLoginRsp.getData() == null) {
                        mResponse.postValue(new SearchMembersResponseObject(isRefresh, chatUserIntefaces));
                        return;
                    }

                    for (Member member : requestLoginRsp.getData().getMembers()) {
                        // Each Member is cast one at a time so that the adapter receives a single
                        // list type.
                        chatUserIntefaces.add((ChatUserInterface) member);
                    }
                    mResponse.postValue(new SearchMembersResponseObject(isRefresh, chatUserIntefaces));
                }

                @Override
                public void onRequestGetMembersFailed(Exception ex) {
                    // A null list is the failure signal, and isRefresh is kept so the observer can
                    // decide whether to show an error.
                    mResponse.postValue(new SearchMembersResponseObject(isRefresh, null));
                }
            });
        } catch (Exception e) {
            Log.d("testgetAlbumExc", e.toString());
            e.printStackTrace();
            // A throw while starting the request is reported the same way as a callback failure.
            getResponse().postValue(new SearchMembersResponseObject(isRefresh, null));
        }
    }

    /**
     * Pairs a result list with the refresh flag of the request that produced it.
     */
    public class SearchMembersResponseObject {
        public boolean isRefresh;
        public ArrayList<ChatUserInterface> chatUserInterfaces;

        public SearchMembersResponseObject(boolean isrefresh, ArrayList<ChatUserInterface> chatUserInterfaces) {
            this.isRefresh = isrefresh;
            this.chatUserInterfaces = chatUserInterfaces;
        }
    }
}
