/*
 * Shows one news item as a banner page, with the image, title, description and date taken from the
 * item's first details entry. onViewCreated falls back to the JSON in the arguments when the field
 * is empty, then binds the views and installs a tap listener on the whole page. A tap reports the
 * item to whatever OnPageSelected is set at that moment, so setOnPageSelected may be called before
 * or after the view exists.
 */
package com.selnenia.simplenews.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.selnenia.simplenews.R;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.data.models.NewsDetails;
import com.selnenia.simplenews.utils.DateTimeUtils;

import java.util.Locale;

public class BannerFragment extends Fragment {
    private static final String ARG_NEWS = "news";

    public interface OnPageSelected{
        void onPageSelected(News news);
    }

    private OnPageSelected onPageSelected;
    private TextView tvDate, tvDescription;
    private News news;
    private ImageView ivThumbnail;
    private TextView tvTitle;

    public static BannerFragment newInstance(News news) {
        BannerFragment galleryFragment = new BannerFragment();
        // Stored in a field, and as JSON in the arguments Bundle, which is all that a fragment
        // recreated by the system gets back.
        galleryFragment.news = news;
        Bundle args = new Bundle();
        args.putString(ARG_NEWS, new Gson().toJson(news));
        galleryFragment.setArguments(args);
        return galleryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_news_fragment_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (news == null && getArguments() != null)
            news = new Gson().fromJson(getArguments().getString(ARG_NEWS), com.selnenia.simplenews.network.news.News.class);

        ivThumbnail = (ImageView) view.findViewById(R.id.image);
        tvTitle = (TextView) view.findViewById(R.id.tx_title);
        tvDescription = (TextView) view.findViewById(R.id.tx_description);
        tvDate = (TextView) view.findViewById(R.id.tvDate);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPageSelected != null)
                    onPageSelected.onPageSelected(news);
            }
        });

        showData();
    }

    private void showData() {

        // The locale comes from the language entry of the API header map and is used only to
        // format the date.
        Locale locale = new Locale((String) SimpleNewsManager.getInstance().getApiHeader().get("language"));

        if (news != null) {
            // Only details entry 0 is read, so the item needs a non-empty details list with a
            // media entry; the placeholder drawable is passed along with the image URL.
            SimpleNewsManager.getInstance().getImageLoader().load(ivThumbnail, ((NewsDetails) news.getNewsDetails().get(0)).getMedia().getUrl(), R.drawable.ic_placeholder_rectangle);
                tvTitle.setText(((NewsDetails) news.getNewsDetails().get(0)).getTitle());
                tvDescription.setText(((NewsDetails) news.getNewsDetails().get(0)).getDescription());
                tvDate.setText(DateTimeUtils.formatDateFromSeconds(news.getDate(), "dd/MM/yyyy", locale));
        }
        // Applied even when no item is bound, so both texts end with an ellipsis after two lines.
        truncateTextView(tvTitle);
        truncateTextView(tvDescription);
    }

    private void truncateTextView(TextView textView){
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(2);
    }

    public void setOnPageSelected(OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

}
