/*
 * Pages over a media list, one GalleryFragment per entry, each given the same news item so it can
 * show that item's date; the page count is the list's size.
 */
package com.selnenia.simplenews.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnenia.simplenews.data.models.Media;
import com.selnenia.simplenews.data.models.News;

import java.util.List;

public class GalleryAdapter extends FragmentPagerAdapter {

    private List<? extends Media> mediaList;
    private News news;

    public GalleryAdapter(FragmentManager fm, News news, List<? extends Media> mediaList) {
        super(fm);
        this.mediaList = mediaList;
        this.news = news;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes mediaList directly, within 0 to getCount() minus 1.
        return GalleryFragment.newInstance(news, mediaList.get(position));
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

}
