/*
 * Area choices parsed by Gson; values stays null when Values is absent.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Area options sent under AREAS.
 */
public class Area implements Serializable {
    @SerializedName("Values")
    private List<ChoiceValue> values;

    public List<ChoiceValue> getValues() {
        return values;
    }
}
