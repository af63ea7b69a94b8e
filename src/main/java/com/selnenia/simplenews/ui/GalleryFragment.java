/*
 * Shows one gallery image of a news item together with the item's date, reusing the banner layout
 * with its label row hidden. newInstance writes the media as Gson JSON and the news as a JSON
 * object with a single Date key. When the media field is empty after recreation, onViewCreated
 * rebuilds both values from those strings before binding.
 */
package com.selnenia.simplenews.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnenia.core.common_resources.fragment_life_cycle.BaseFragment;
import com.selnenia.simplenews.R;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.Media;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.utils.DateTimeUtils;

import java.util.Locale;

public class GalleryFragment extends BaseFragment {
    private static final String ARG_NEWS = "news";
    private static final String ARG_MEDIA = "media";

    public static GalleryFragment newInstance(News news, Media media) {
        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.news = news;
        galleryFragment.media = media;
        // Copied into the arguments too, which are all that a page recreated by the system gets.
        Bundle args = new Bundle();
        // Of the news a page reads only the date, so only that is kept.
        args.putString(ARG_NEWS, news == null ? null : "{\"Date\":" + news.getDate() + "}");
        args.putString(ARG_MEDIA, new Gson().toJson(media));
        galleryFragment.setArguments(args);
        return galleryFragment;
    }
    private LinearLayout tvLabels;
    private News news;
    private TextView tvDate, tvDescription;
    private Media media;
    private ImageView ivThumbnail;
    private TextView tvTitle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_news_fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restoring is keyed on media. When the news argument was stored as null, Gson returns
        // null for it and the date is left blank.
        if (media == null && getArguments() != null) {
            news = new Gson().fromJson(getArguments().getString(ARG_NEWS), com.selnenia.simplenews.network.news.News.class);
            media = new Gson().fromJson(getArguments().getString(ARG_MEDIA), com.selnenia.simplenews.network.Media.class);
        }

        ivThumbnail = (ImageView) view.findViewById(R.id.image);
        tvTitle = (TextView) view.findViewById(R.id.tx_title);
        tvDescription = (TextView) view.findViewById(R.id.tx_description);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvLabels = (LinearLayout) view.findViewById(R.id.tvLabels);
        tvLabels.setVisibility(View.GONE);

        showMedia();
    }

    private void showMedia() {
        // The URL is loaded without a placeholder argument, unlike the banner page.
        SimpleNewsManager.getInstance().getImageLoader().load(ivThumbnail, media.getUrl());

        final Locale locale = new Locale((String) SimpleNewsManager.getInstance().getApiHeader().get("language"));

        if(news != null)
        tvDate.setText(DateTimeUtils.formatDateFromSeconds(news.getDate(), "dd/MM/yyyy", locale));
    }
}
