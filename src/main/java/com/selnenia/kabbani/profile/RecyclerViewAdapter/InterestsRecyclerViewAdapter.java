/*
 * Binds a list of ChoiceValue items to checkboxes in a RecyclerView. Each row is labeled with the
 * name of the item's first details entry and is checked when the item's tag appears, ignoring
 * case, in the selectedInterests list passed to the constructor. Each user toggle goes to
 * PreferenceSelectionListener as a tag and a checked state. The adapter never changes
 * selectedInterests itself, so that list alone decides the checked state whenever a row is
 * rebound.
 */
package com.selnenia.kabbani.profile.RecyclerViewAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.ChoiceDetails;
import com.selnenia.kabbani.profile.Model.ChoiceValue;

import java.util.ArrayList;

public class InterestsRecyclerViewAdapter extends RecyclerView.Adapter<InterestsRecyclerViewAdapter.ViewHolder> {
    Activity activity;
    ArrayList<ChoiceValue> lstInterests;
    ArrayList<String> selectedInterests;
    private InterestsRecyclerViewAdapter.PreferenceSelectionListener listener;

    public InterestsRecyclerViewAdapter(Activity activity, ArrayList<ChoiceValue> lstInterests, ArrayList<String> selectedInterests, PreferenceSelectionListener listener) {
        this.activity = activity;
        this.lstInterests = lstInterests;
        this.selectedInterests = selectedInterests;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.interests_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Detach the listener of a recycled view so restoring the checked state does not report the previous item
        holder.cbInterest.setOnCheckedChangeListener(null);

        ChoiceValue value = lstInterests.get(position);
        // The label comes from the first entry of the item's details, cast to ChoiceDetails, so
        // each item needs at least one details entry.
        holder.cbInterest.setText(((ChoiceDetails) value.getDetails().get(0)).getName());

        // Cleared first because a recycled holder may still be checked from an earlier item; then
        // any case-insensitive tag match sets it, e.g. a selected "Sports" checks an item tagged
        // "sports".
        holder.cbInterest.setChecked(false);
        if (selectedInterests != null) {
            for (String s : selectedInterests) {
                if (s.equalsIgnoreCase(value.getTag()))
                    holder.cbInterest.setChecked(true);
            }
        }

        // Attached only after the checked state is restored, so the setChecked calls above never
        // reach the listener and only user toggles are reported.
        holder.cbInterest.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (listener != null) {
                listener.onSelected(lstInterests.get(position).getTag(), isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstInterests.size();
    }

    public void setSelectedValues(ArrayList<String> selectedValues) {
        if (lstInterests != null && lstInterests.size() > 0) {
            for (String s : selectedValues) {
                for (int i = 0; i < lstInterests.size(); i++) {
                    lstInterests.get(i).getTag().equalsIgnoreCase(s);
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbInterest;

        public ViewHolder(View itemView) {
            super(itemView);
            cbInterest = (CheckBox) itemView.findViewById(R.id.cbInterest);
        }
    }

    /**
     * Implemented by the caller to receive the tag and the new checked state of each row the user
     * toggles.
     */
    public interface PreferenceSelectionListener {
        void onSelected(String selectedTag, boolean isSelected);
    }
}
