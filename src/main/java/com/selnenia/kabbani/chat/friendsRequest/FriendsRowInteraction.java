/*
 * Callbacks a request row calls with the tapped view and its adapter position.
 */
package com.selnenia.kabbani.chat.friendsRequest;

import android.view.View;

public interface FriendsRowInteraction {
    void onRowClicked(View v, int position);

    void onImageClicked(View v, int position);

    void onAcceptClicked(View v, int position);

    void onRejectClicked(View v, int position);
}
