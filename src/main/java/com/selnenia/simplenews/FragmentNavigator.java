/*
 * A callback that shows a fragment in the given activity, with a choice of adding it to the back
 * stack.
 */
package com.selnenia.simplenews;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {
    public void loadFragment(Activity activity, Fragment fragment, boolean addToBackStack);

}
