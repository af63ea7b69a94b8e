// Stand-in for the maker's com.welletra.happiestrecyclerview library: row click callbacks (position = data index).
package com.welletra.happiestrecyclerview;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
