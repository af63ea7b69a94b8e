// Stand-in for the maker's com.welletra.happiestrecyclerview library: menu action on selected rows.
package com.welletra.happiestrecyclerview;

public interface MenuRecyclerListener {
    void onMenuItemSelected(int menuId);
}
