/*
 * Gives the category pager one news-list fragment per category, built from that category's tag,
 * with a tab title taken from the category's first details entry. FragmentStatePagerAdapter asks
 * for page fragments on demand.
 */
package com.selnenia.simplenews.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnenia.simplenews.data.models.Category;
import com.selnenia.simplenews.data.models.CategoryDetails;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<? extends Category> lstCategory = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager, ArrayList<? extends Category> lstCategory) {
        super(fragmentManager);
        this.lstCategory = lstCategory;
    }

    @Override
    public Fragment getItem(int i) {
        return SimpleNewsListFragment.newInstance(lstCategory.get(i).getTag());
    }

    @Override
    public int getCount() {
        return lstCategory.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only the first details entry is used. It is cast to CategoryDetails, and its name is
        // trimmed of surrounding whitespace.
        return ((CategoryDetails) lstCategory.get(position).getCategoryDetails().get(0)).getName().trim();
    }
}
