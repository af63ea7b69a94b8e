package com.selnenia.kabbani.wall.search.mockObject.getMemberRsp;

import com.selnenia.kabbani.apiService.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to the member search. Data is null when nothing matched. Status 111 means the token has
 * expired.
 */
public class GetMembersRsp extends BaseResponse<GetMembersRsp.Data> {

    public static class Data {
        @SerializedName("Members")
        @Expose
        private ArrayList<Member> members = new ArrayList<>();

        public ArrayList<Member> getMembers() {
            return members;
        }
    }
}
