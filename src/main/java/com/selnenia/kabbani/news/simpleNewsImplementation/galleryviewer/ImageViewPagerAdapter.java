/*
 * Pager adapter with one page per ImageMedia, each an ImageViewPagerFragment built from that
 * item's thumbnail. The page count is the size of the list passed in. As a FragmentPagerAdapter it
 * keeps built pages in the manager, so getItem runs only when a page is first needed.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<ImageMedia> lstImages;

    public ImageViewPagerAdapter(FragmentManager fm, ArrayList<ImageMedia> lstImages) {
        super(fm);
        this.lstImages = lstImages;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageViewPagerFragment.newInstance(lstImages.get(position).getThumbnail());
    }

    @Override
    public int getCount() {
        return lstImages.size();
    }
}
