/*
 * Lists jobs in the project's RecyclerView wrapper, one row each with title, address, date and
 * thumbnail. The base adapter holds the Job list and calls onCreateViewHolders and
 * onBindViewHolders. Binding reads the first details entry, formats the job's date in the device
 * locale and loads the thumb through the shared image loader. The stored activity supplies that
 * locale. A tap passes the row view and position to the listener, if one has been set.
 */
package com.selnenia.kabbani.jobs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.jobs.networking.data.Job;
import com.selnenia.kabbani.jobs.networking.data.JobDetails;
import com.selnenia.simplenews.ImageLoaderImpl;

/**
 * Vertical list of jobs (vacancies or job requests), one view type, no sections. A tap reports
 * the row position to the listener set with setOnItemClickLister.
 */
public class AvailableJobsAdapter extends RecyclerViewAdapter<ViewHolder, Job> {
    private OnUserInteractionListener mListener;
    private Activity activity;

    public AvailableJobsAdapter(Activity context, RecyclerView recyclerView) {
        // This constructor takes no layout manager; the orientation comes from getOrientation.
        super(context, recyclerView);
        this.activity = context;
    }

    @Override
    public String getSectionCondition(int position) {
        return "";
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public int getItemType(int position) {
        return 1;
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public int getFooterLayout() {
        // Unlike the grid adapter, a footer layout is supplied here.
        return R.layout.test_footer;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        Job job = getData().get(position);
        // Texts come from the first details entry; a job without details shows only its date.
        if (job.getDetails() != null && job.getDetails().size() > 0) {
            JobDetails details = job.getDetails().get(0);
            myViewHolder.tvTitle.setText(details.getTitle());
            myViewHolder.tvAddress.setText(details.getAddress());
        } else {
            // Empty strings overwrite whatever a recycled row showed for an earlier job.
            myViewHolder.tvTitle.setText("");
            myViewHolder.tvAddress.setText("");
        }
        // The date is turned into a string before formatting; the pattern gives a two-digit day, a
        // short month name and a four-digit year, with month names in the device's current
        // language.
        myViewHolder.tvDate.setText(DateTimeUtils.getDateFromTimeStamp(String.valueOf(job.getDate()), "dd MMM yyyy",
                activity.getResources().getConfiguration().locale));
        // Without media, the placeholder is set directly; with media, the same placeholder
        // drawable is passed to the loader along with the thumbnail URL.
        if (job.getMedia() != null)
            ImageLoaderImpl.getInstance().load(myViewHolder.ivThumbnail, job.getMedia().getThumbnail(), R.drawable.ic_placeholder);
        else
            myViewHolder.ivThumbnail.setImageResource(R.drawable.ic_placeholder);
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    public void setOnItemClickLister(OnUserInteractionListener listener) {
        this.mListener = listener;
    }

    public class MyViewHolder extends ViewHolder {
        TextView tvTitle, tvAddress, tvDate;
        ImageView ivThumbnail;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets the list be shown before a listener is attached; the
                    // position may be -1 if the row is being removed.
                    if (mListener != null)
                        mListener.onItemSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
