/*
 * Supplies one page per Period in the list, each a new SurveyListFragment for that period. The
 * page title is the title of the period's first details entry cast to PeriodDetails, so each
 * period needs at least one details entry.
 */
package com.selnenia.kabbani.survey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnenia.kabbani.survey.data.schemas.Period;
import com.selnenia.kabbani.survey.data.schemas.PeriodDetails;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<? extends Period> lstPeriod;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<? extends Period> lstPeriod) {
        super(fm);
        this.lstPeriod = lstPeriod;
    }

    @Override
    public Fragment getItem(int position) {
        return SurveyListFragment.newInstance(lstPeriod.get(position));
    }

    @Override
    public int getCount() {
        return lstPeriod.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((PeriodDetails) lstPeriod.get(position).getDetails().get(0)).getTitle();
    }
}
