/*
 * Reply read by Gson: a Media object and a list of members.
 */
package com.selnenia.kabbani.profile.networkLayer.models;

import com.google.gson.annotations.SerializedName;
import com.selnenia.kabbani.profile.Model.Media;
import com.selnenia.kabbani.profile.Model.Member;

import java.util.List;

public class JobMembersResponse {
    @SerializedName("Media")
    private Media media;
    @SerializedName("Members")
    private List<Member> members;

    public Media getMedia() {
        return media;
    }

    /**
     * Returns null, not an empty list, when the reply lacks the Members key.
     */
    public List<Member> getMembers() {
        return members;
    }
}
