/*
 * Interest options and the user's chosen tags. selectedValues holds plain strings, not ChoiceValue
 * objects, and either list stays null when its key is absent.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Interest options sent under PREFERENCES, with the user's selected tags.
 */
public class Preference implements Serializable {
    @SerializedName("Values")
    private List<ChoiceValue> values;
    @SerializedName("SelectedValues")
    private List<String> selectedValues;

    public List<ChoiceValue> getValues() {
        return values;
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }
}
