package com.selnenia.kabbani.chat.mockObject;

import com.selnenia.kabbani.chat.ChatUserInterface;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * Data of a member search: the members found, by name or near a location.
 */
@Parcel
public class SearchResponse {
    @Expose
    @SerializedName("Friends")
    ArrayList<Friend> friends;

    /**
     * The same list, seen through ChatUserInterface; null when the reply had no list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ChatUserInterface> getFriendss() {
        return (ArrayList<ChatUserInterface>) (ArrayList<?>) friends;
    }
}
