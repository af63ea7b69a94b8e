/*
 * Callback for a click on a chat-list row, with the view and an int tag.
 */
package com.selnenia.kabbani.chat.chatUsersScreen;

import android.view.View;

public interface OnChatUserListRowInteractionListener {
    void onRowClicked(View map, int tag);
}
