/*
 * Callbacks that a wall list row uses to report taps on its parts; each call passes the tapped
 * view and the row position.
 */
package com.selnenia.kabbani.wall;

import android.view.View;

public interface OnWallItemInteractionListener {
    void onRowWallClicked(View view, int position);

    void onReportClicked(View view, int position);

    void onReplyClicked(View view, int position);

    void onTextClicked(View view, int position);

    void onImageClicked(View view, int position);

    void onPlayClicked(View view, int position);

    void onCollapse(View view, int position);
    void onDeleteRow(View view, int position);
    void onProfileImageClicked(View view, int position);
}
