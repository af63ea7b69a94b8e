package com.selnenia.kabbani.Donations.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Display name of a currency in one language.
 */
public class CurrencyDetails implements Serializable {

    @SerializedName("Name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
