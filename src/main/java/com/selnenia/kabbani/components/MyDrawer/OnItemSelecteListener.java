/*
 * Callback receiving a selected item's view and its position index.
 */
package com.selnenia.kabbani.components.MyDrawer;

import android.view.View;

public interface OnItemSelecteListener {

    void onItemSelected(View view, int position);
}
