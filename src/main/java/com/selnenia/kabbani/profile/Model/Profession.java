/*
 * Lists the available profession choices, the selected value strings and an optional free-text
 * entry, from the keys Values, SelectedValues and OtherText.
 */
package com.selnenia.kabbani.profile.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Profession implements Serializable {
    /**
     * Both lists start empty, so a JSON object without these keys still yields lists that can be
     * iterated without a null check, unless null is set.
     */
    @SerializedName("Values")
    private List<ChoiceValue> values = new ArrayList<>();
    @SerializedName("SelectedValues")
    private List<String> selectedValues = new ArrayList<>();
    @SerializedName("OtherText")
    private String OtherText;

    public List<ChoiceValue> getValues() {
        return values;
    }

    public void setValues(List<ChoiceValue> values) {
        this.values = values;
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }

    public void setSelectedValues(List<String> selectedValues) {
        this.selectedValues = selectedValues;
    }

    public String getOtherText() {
        return OtherText;
    }

    public void setOtherText(String otherText) {
        OtherText = otherText;
    }
}
