/*
 * Supplies a two-tab pager whose pages are UpComingFragment lists for the "CURRENT" and "CLOSED"
 * periods.
 */
package com.selnenia.kabbani.Events.activities.ViewPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnenia.kabbani.Events.activities.UpComingScreen.UpComingFragment;
import com.selnenia.kabbani.Events.activities.mockObjects.Period;

import java.util.ArrayList;

public class EventsViewPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Period> eventArrayList = new ArrayList<>();

    public EventsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public EventsViewPagerAdapter(FragmentManager fm,ArrayList<Period> eventArrayList) {
        super(fm);
        this.eventArrayList=eventArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position makes a fresh fragment for one tag, which then loads its own events; any
        // other position yields null.
        switch (position) {
            case 0:
                return UpComingFragment.newInstance("CURRENT");
            case 1:
                return UpComingFragment.newInstance("CLOSED");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, so the pager asks getItem only for positions 0 and 1 and never reaches the
        // null default.
        return 2;
    }
}
