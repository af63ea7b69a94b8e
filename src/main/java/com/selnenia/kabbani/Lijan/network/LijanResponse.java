package com.selnenia.kabbani.Lijan.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Data of the content-by-type reply.
 */
public class LijanResponse {

    @SerializedName("Contents")
    private ArrayList<Lijan> contents;

    public ArrayList<Lijan> getContents() {
        return contents;
    }
}
