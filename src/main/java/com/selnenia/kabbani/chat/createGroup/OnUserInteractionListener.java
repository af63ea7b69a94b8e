/*
 * Callbacks that a row or adapter uses to report selection, deletion and checkbox changes by
 * position.
 */
package com.selnenia.kabbani.chat.createGroup;

import android.view.View;

public interface OnUserInteractionListener {
    void onItemSelected(View view,int position);
    void onItemDeleted(View view,int position);
    void onItemChecked(View view,int position,boolean isChecked);
}
