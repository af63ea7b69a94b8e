/*
 * Shows job titles as rows and reports taps on them to a listener. Each row gets a thumbnail
 * through the shared image loader and the name from the first details entry. The adapter keeps a
 * reference to the caller's list, not a copy, so the owner changes that list in place and then
 * notifies the adapter. An instance built with a null list reports zero rows.
 */
package com.selnenia.kabbani.Directory.RecyclerViewAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.JobTitle;
import com.selnenia.kabbani.profile.Model.JobTitleDetails;
import com.selnenia.simplenews.ImageLoaderImpl;

import java.util.ArrayList;

public class DirectoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<JobTitle> lstJobs;
    private OnJobClickListener listener;

    public DirectoryListAdapter(ArrayList<JobTitle> lstJobs, OnJobClickListener listener) {
        this.lstJobs = lstJobs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_directory_category, parent, false);
        return new JobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position comes from getItemCount, so it stays inside the list as long as the owner
        // notifies after every change.
        JobTitle job = lstJobs.get(position);
        ((JobViewHolder) holder).bind(job);
    }

    @Override
    public int getItemCount() {
        return lstJobs != null ? lstJobs.size() : 0;
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivJob;
        private TextView tvJobTitle;


        JobViewHolder(@NonNull View itemView) {
            super(itemView);
            ivJob = itemView.findViewById(R.id.ivJob);
            tvJobTitle = itemView.findViewById(R.id.tvJobTitle);
        }

        /**
         * Assumes the job has media and at least one details entry, and that the first entry is a
         * JobTitleDetails; otherwise get(0) or the cast throws while binding.
         */
        void bind(JobTitle job) {
            ImageLoaderImpl.getInstance().load(ivJob, job.getMedia().getThumbnail());
            tvJobTitle.setText(((JobTitleDetails) job.getDetails().get(0)).getName());

            // A new click listener is set on every bind. It replaces the one left by whichever job
            // the recycled view showed before, so a tap reports the job currently on screen.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constructor accepts the listener unchecked, so it may be null here.
                    if (listener != null) {
                        listener.onItemClicked(job);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to react to a tapped job.
     */
    public interface OnJobClickListener {
        void onItemClicked(JobTitle job);
    }

}
