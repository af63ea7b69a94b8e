/*
 * Item contract for MySpinner: an integer id plus a caption string.
 */
package com.selnenia.kabbani.components.spinner;

public interface SpinnerModel {
    Integer getSpinnerID();

    String getCaption();
}
