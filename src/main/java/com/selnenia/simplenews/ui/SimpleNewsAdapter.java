/*
 * Binds news items to rows of a list built on the happiestrecyclerview adapter, which calls the
 * hook methods here for row creation, binding and layout choices. Each row shows the item's date,
 * the title of its first details entry and that entry's media thumbnail. Every position reports
 * item type 1, isSection and isStickyHeader return false, no header layout is given, and a footer
 * layout is supplied.
 */
package com.selnenia.simplenews.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.simplenews.R;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.data.models.NewsDetails;
import com.selnenia.simplenews.utils.DateTimeUtils;

import java.util.Locale;

public class SimpleNewsAdapter extends RecyclerViewAdapter<SimpleNewsAdapter.MyViewHolder, News> {

    private Activity mContext;
    private SimpleNewsManager simpleNewsManager;

    public SimpleNewsAdapter(Activity context, RecyclerView mRecyclerView, SimpleNewsManager simpleNewsManager) {
        super(context, mRecyclerView);
        this.mContext = context;
        this.simpleNewsManager = simpleNewsManager;
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public MyViewHolder onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        // The row is inflated with no parent, so the inflater does not apply the layout_
        // attributes on the row's root.
        View itemView = mContext.getLayoutInflater().inflate(R.layout.simple_news_single_view_news, null);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolders(MyViewHolder holder, int position) {
        // The locale is rebuilt on each bind from the API header's language entry, while the image
        // loader comes from the manager passed to the constructor.
        final Locale locale = new Locale((String) SimpleNewsManager.getInstance().getApiHeader().get("language"));

        News news = (News) getData().get(position);

        holder.tvDate.setText(DateTimeUtils.formatDateFromSeconds(news.getDate(), "dd/MM/yyyy", locale));
        // Uses details entry 0, so each item needs a non-empty details list and a non-null title.
        holder.tvTitle.setText(((NewsDetails) news.getNewsDetails().get(0)).getTitle().trim());
        simpleNewsManager.getImageLoader().load(holder.ivNewsThumbnails, ((NewsDetails) news.getNewsDetails().get(0)).getMedia().getThumbnail());
    }

    @Override
    public int getItemType(int position) {
        return 1;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getSectionCondition(int position) {
        // The section key is the date's string form, so items with equal date values share a key;
        // it expects a non-null date.
        return ((News) getData().get(position)).getDate().toString();
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public int getFooterLayout() {
        return R.layout.test_footer;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    public class MyViewHolder extends ViewHolder {
        TextView tvDate;
        TextView tvTitle;
        ImageView ivNewsThumbnails;

        public MyViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            ivNewsThumbnails = (ImageView) view.findViewById(R.id.ivNewsThumbnails);
        }
    }
}
