/*
 * Fixed SpinnerModel sample: every instance reports id 3 and caption "sample", usable to fill a
 * MySpinner.
 */
package com.selnenia.kabbani.components.test;

import com.selnenia.kabbani.components.spinner.SpinnerModel;

public class TestSpinnerObject implements SpinnerModel {
    @Override
    public Integer getSpinnerID() {
        return 3;
    }

    @Override
    public String getCaption() {
        return "sample";
    }
}
