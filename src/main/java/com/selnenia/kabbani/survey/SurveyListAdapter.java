/*
 * Binds surveys to the rows of a vertical list built on the RecyclerViewAdapter base class, with
 * one row type and no sections or sticky headers. onCreateViewHolders inflates the row layout into
 * a MyViewHolder. onBindViewHolders then fills that holder from the survey at its position: title,
 * thumbnail, vote count and time left.
 */
package com.selnenia.kabbani.survey;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.survey.data.schemas.Survey;
import com.selnenia.simplenews.ImageLoaderImpl;

import java.util.Locale;

public class SurveyListAdapter extends RecyclerViewAdapter<ViewHolder, Survey> {

    /**
     * The Activity passed in, kept for its resources, locale and strings while binding.
     */
    private Context context;

    public SurveyListAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    @Override
    public int getItemType(int position) {
        // Every position reports the same type, so a single row layout serves the whole list.
        return 1;
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public int getFooterLayout() {
        return 0;
    }

    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {
        Survey survey = getData().get(position);
        // The cast holds because onCreateViewHolders returns a MyViewHolder for every row. Title
        // and media always come from the first detail entry, whatever the language.
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.tvTitle.setText(survey.getSurveyDetails().get(0).getTitle());

        // The placeholder is set explicitly when there is no media, so a recycled row never keeps
        // the previous survey's thumbnail.
        if (survey.getSurveyDetails().get(0).getMedia() != null)
            ImageLoaderImpl.getInstance().load(myHolder.ivThumbnail, survey.getSurveyDetails().get(0).getMedia().getThumbnail(), R.drawable.ic_placeholder);
        else
            myHolder.ivThumbnail.setImageResource(R.drawable.ic_placeholder);

        Locale locale = context.getResources().getConfiguration().locale;
        // Formats with the configuration locale so the digits follow the device language. An
        // answer count of 12 yields " / 12 ", then the votes string and a trailing space.
        myHolder.tvVotes.setText(String.format(locale, " / %d %s ", survey.getAnswersCount(), context.getString(R.string.votes)));
        // The raw due date is passed to DateTimeUtils, which turns it into the remaining-time
        // text.
        myHolder.tvDate.setText(DateTimeUtils.getDurationLeft(context, survey.getDueDate()));

    }

    @Override
    public int getOrientation() {
        // vertical
        return 1;
    }

    @Override
    public String getSectionCondition(int position) {
        return null;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_survey_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binding only has to set their
     * contents.
     */
    public class MyViewHolder extends ViewHolder {

        TextView tvDate;
        TextView tvTitle;
        TextView tvVotes;
        ImageView ivThumbnail;
        ImageView ivBack;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            ivBack = itemView.findViewById(R.id.ivBack);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvVotes = itemView.findViewById(R.id.tvVotes);
        }
    }
}
