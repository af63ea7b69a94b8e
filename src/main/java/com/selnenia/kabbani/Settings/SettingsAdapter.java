/*
 * RecyclerView adapter that shows one text row per label and reports taps to a caller-supplied
 * listener by adapter position.
 */
package com.selnenia.kabbani.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;

import java.util.ArrayList;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> lstSettings;
    private OnRowClickListener listener;

    /**
     * Keeps the caller's list, so the item count and labels follow that list. With a null
     * listener, rows ignore taps.
     */
    SettingsAdapter(ArrayList<String> lstSettings, OnRowClickListener listener) {
        this.lstSettings = lstSettings;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.row_settings, parent, false);
        return new SettingsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SettingsViewHolder) holder).bind(lstSettings.get(position));
    }

    @Override
    public int getItemCount() {
        return lstSettings.size();
    }

    class SettingsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        /**
         * The click listener is attached once per holder and reads getAdapterPosition at tap time.
         * A recycled holder therefore reports the row it currently shows, not the one it was first
         * bound to.
         */
        SettingsViewHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(view -> {
                if (listener != null)
                    listener.onRowClicked(getAdapterPosition());
            });
        }

        void bind(String name) {
            tvName.setText(name);
        }
    }

    public interface OnRowClickListener {
        void onRowClicked(int position);
    }
}
