/*
 * Pages over a list of news items, one BannerFragment per item, and forwards each page's tap to a
 * single PageSelectedListener. The list is kept by reference, and its size is the page count. Both
 * getItem and instantiateItem give the page a callback that checks the listener at tap time, so a
 * null listener makes taps do nothing.
 */
package com.selnenia.simplenews.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selnenia.simplenews.data.models.News;

import java.util.ArrayList;

public class BannerAdapter extends FragmentPagerAdapter {

    private ArrayList<? extends News> newsList;
    private PageSelectedListener listener;

    public interface PageSelectedListener{
        void onPageSelected(News news);
    }

    public BannerAdapter(FragmentManager fm, ArrayList<? extends News> newsList, PageSelectedListener listener) {
        super(fm);
        this.newsList = newsList;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Freshly created pages get their callback here, and instantiateItem then sets an
        // equivalent one on them again.
        BannerFragment fragment = BannerFragment.newInstance(newsList.get(position));
        fragment.setOnPageSelected(new BannerFragment.OnPageSelected() {
            @Override
            public void onPageSelected(News news) {
                if(listener != null)
                    listener.onPageSelected(news);
            }
        });
        return fragment;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page that the fragment manager restored after a rotation skips getItem, so it is given
        // the forwarding callback here.
        BannerFragment fragment = (BannerFragment) super.instantiateItem(container, position);
        fragment.setOnPageSelected(news -> {
            if (listener != null)
                listener.onPageSelected(news);
        });
        return fragment;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }


}
