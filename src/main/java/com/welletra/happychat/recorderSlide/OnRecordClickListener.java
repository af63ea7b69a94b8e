/*
 * Callback that RecordButton invokes with the button after each touch ends, once RecordView has
 * handled the release.
 */
package com.welletra.happychat.recorderSlide;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
