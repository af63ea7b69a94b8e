/*
 * Receives MySpinner selections past the placeholder, with position, stored tag and row id.
 */
package com.selnenia.kabbani.components.spinner;

public interface SpinnerInteraction {
    void onSpinnerItemSelected(int position, String tag, long id);
}
