/*
 * Role choices parsed by Gson; values stays null when Values is absent.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Role options sent under ROLES.
 */
public class Role implements Serializable {
    @SerializedName("Values")
    private List<ChoiceValue> values;

    public List<ChoiceValue> getValues() {
        return values;
    }
}
