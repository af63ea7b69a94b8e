/*
 * Serves ViewPager pages from two parallel lists. addFragment appends to both, so a page's
 * position indexes its fragment and its title alike.
 */
package com.selnenia.kabbani.components.viewPager;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages in the order addFragment was called, each titled by the string given with it.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public FragmentPageAdapter(Activity activity, FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; the other pages held by the
        // pager go no further than started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * The title is stored at the same index as its fragment; both lists grow together and only
     * here.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
