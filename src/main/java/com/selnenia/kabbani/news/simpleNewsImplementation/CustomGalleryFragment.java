/*
 * Shows one gallery image with its news date and opens a full-screen viewer when the image is
 * tapped. newInstance sets the fields directly and also stores JSON in the arguments.
 * onViewCreated parses that JSON only when the fields are empty, as on a fragment the system
 * recreated. It then binds the views and calls showMedia, which loads the image and formats the
 * date.
 */
package com.selnenia.kabbani.news.simpleNewsImplementation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnenia.core.common_resources.fragment_life_cycle.BaseFragment;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer.ImageMedia;
import com.selnenia.kabbani.news.simpleNewsImplementation.galleryviewer.ImageViewPagerActivity;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.Media;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CustomGalleryFragment extends BaseFragment {
    private static final String ARG_NEWS = "news";
    private static final String ARG_MEDIA = "media";
    private News news;
    private Media media;
    private ImageView ivThumbnail;
    private TextView tvTitle;
    private TextView tvDescription;
    private TextView tvDate;
    private LinearLayout tvLabels;

    /**
     * Arguments are held in fields, and as JSON in the arguments Bundle for a page that the system
     * recreates. media must be non-null because showMedia and the thumbnail click read it, while a
     * null news only skips the date.
     */
    public static CustomGalleryFragment newInstance(News news, Media media) {
        CustomGalleryFragment fragment = new CustomGalleryFragment();
        fragment.news = news;
        fragment.media = media;
        Bundle args = new Bundle();
        // Of the news a page reads only the date, so only that is kept.
        args.putString(ARG_NEWS, news == null ? null : "{\"Date\":" + news.getDate() + "}");
        args.putString(ARG_MEDIA, new Gson().toJson(media));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_news_fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated fragment has media null and rebuilds both values from the argument JSON into
        // the library's network classes, so the stored keys must match those classes. The news
        // string holds only a Date key, and a null string gives Gson a null result, so the date is
        // skipped.
        if (media == null && getArguments() != null) {
            news = new Gson().fromJson(getArguments().getString(ARG_NEWS), com.selnenia.simplenews.network.news.News.class);
            media = new Gson().fromJson(getArguments().getString(ARG_MEDIA), com.selnenia.simplenews.network.Media.class);
        }
        ivThumbnail = (ImageView) view.findViewById(R.id.image);
        tvTitle = (TextView) view.findViewById(R.id.tx_title);
        tvDescription = (TextView) view.findViewById(R.id.tx_description);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvLabels = (LinearLayout) view.findViewById(R.id.tvLabels);

        // The labels row is hidden on every page built here.
        tvLabels.setVisibility(View.GONE);

        showMedia();

        ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer always gets a one-item list, so ImageViewPagerActivity takes its
                // single-fragment path rather than the pager.
                ArrayList<ImageMedia> mediaList = new ArrayList<ImageMedia>();
                mediaList.add(new ImageMedia(media.getThumbnail(), media.getUrl()));
                getContext().startActivity(ImageViewPagerActivity.newIntent(getContext(), media.getUrl(), mediaList));
            }
        });
    }

    /**
     * Loads the image by media URL, then takes the locale from the "language" API header, cast to
     * String. If news is present, its date is read as seconds and printed as day/month/four-digit
     * year in that locale.
     */
    private void showMedia() {
        SimpleNewsManager.getInstance().getImageLoader().load(ivThumbnail, media.getUrl());
        Locale locale = new Locale((String) SimpleNewsManager.getInstance().getApiHeader().get("language"));
        if (news != null)
            tvDate.setText(DateTimeUtils.formatDateFromSeconds(news.getDate(), "dd/MM/yyyy", locale));
    }
}
