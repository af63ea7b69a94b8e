/*
 * Pager adapter that builds each gallery page as a CustomGalleryFragment, giving every page the
 * same news and the media item at its position.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selnenia.simplenews.data.models.Media;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.ui.GalleryAdapter;

import java.util.List;

public class CustomGalleryAdapter extends GalleryAdapter {
    /**
     * Copies of the constructor arguments kept for getItem; the parent constructor receives the
     * same two values.
     */
    private News newsChild;
    private List<? extends Media> mediaListChild;
    public CustomGalleryAdapter(FragmentManager fm, News news, List<? extends Media> mediaList) {
        super(fm, news, mediaList);
        this.newsChild = news;
        this.mediaListChild = mediaList;
    }

    @Override
    public Fragment getItem(int position) {
        return CustomGalleryFragment.newInstance(newsChild, mediaListChild.get(position));
    }
}
