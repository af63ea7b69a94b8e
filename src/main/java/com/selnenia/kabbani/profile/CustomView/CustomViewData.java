/*
 * Callback that receives a field's text, selected value, public flag and label.
 */
package com.selnenia.kabbani.profile.CustomView;

public interface CustomViewData {
    void getData(String text, String value, boolean isChecked, String name);
}
