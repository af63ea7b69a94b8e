/*
 * Shows MediaDetail images, loading each item's link into an ImageView with Glide and reporting
 * taps through OnImageSelected as a list index. Rows come from event_gallery_item, and the row
 * count is the size of the list passed to the constructor.
 */
package com.selnenia.kabbani.Events.activities;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.gallery.ServerModels.MediaDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImagesRecyclerViewAdapter extends RecyclerView.Adapter<ImagesRecyclerViewAdapter.ViewHolder> {

    Activity activity;
    /**
     * The constructor replaces this with the caller's list, so the adapter shows that same list,
     * and getItemCount reads its size on each call.
     */
    public ArrayList<MediaDetail> lstUrls = new ArrayList<>();
    OnImageSelected onImageSelected;

    public ImagesRecyclerViewAdapter(Activity activity, ArrayList<MediaDetail> urls, OnImageSelected onImageSelected) {
        this.activity = activity;
        this.lstUrls = urls;
        this.onImageSelected = onImageSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.event_gallery_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Logs the item for debugging and has no effect on the row.
        Log.d("fffff", lstUrls.get(position) + "/100");

        // Glide is tied to the activity's lifecycle and loads the link string into the row's image
        // view.
        Glide.with(activity).load(lstUrls.get(position).getLink()).into(holder.ivEventGallery);


        holder.ivEventGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the position captured when this row was bound, not a value read at click
                // time.
                onImageSelected.imageSelected(position);

            }
        });

    }

    @Override
    public int getItemCount() {

        return lstUrls.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivEventGallery;

        public ViewHolder(View itemView) {
            super(itemView);
            ivEventGallery = itemView.findViewById(R.id.ivEventGallery);

        }
    }


    /**
     * Callback for image taps, given the tapped item's index in lstUrls.
     */
    public interface OnImageSelected {
        void imageSelected(int position);
    }
}
