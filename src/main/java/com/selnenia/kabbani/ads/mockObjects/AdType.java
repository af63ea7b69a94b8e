/*
 * Gson maps one ad placement from JSON into this class: its tag, start position, repetition and
 * list of ads, each under its capitalized key. The @Expose marks let a Gson built to require that
 * annotation read every field.
 */
package com.selnenia.kabbani.ads.mockObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A placement of ads inside a category, e.g. INBODY: the ads start at StartPosition and
 * repeat every Repetition rows.
 */
public class AdType {

    @SerializedName("Tag")
    @Expose
    private String tag;
    @SerializedName("StartPosition")
    @Expose
    private int startPosition;
    /**
     * No setter exists, so repetition comes only from parsed JSON and is 0 when the key is
     * missing.
     */
    @SerializedName("Repetition")
    @Expose
    private int repetition;
    @SerializedName("Ads")
    @Expose
    private ArrayList<Ad> ads;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getRepetition() {
        return repetition;
    }

    public ArrayList<Ad> getAds() {
        return ads;
    }

    public void setAds(ArrayList<Ad> ads) {
        this.ads = ads;
    }
}
