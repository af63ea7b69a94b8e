/*
 * Callbacks a FriendsViewPager host must implement to receive its forwarded page-change and
 * tab-selection events.
 */
package com.selnenia.kabbani.components.viewPager;

import com.google.android.material.tabs.TabLayout;

public interface ViewPagerInteraction {
    void onPageScrolled(int i, float v, int i1);

    void onPageSelected(int i);

    void onPageScrollStateChanged(int i);

    void onTabSelected(TabLayout.Tab tab);

    void onTabUnselected(TabLayout.Tab tab);

    void onTabReselected(TabLayout.Tab tab);
}
