/*
 * Binds Event items to event_item rows in a vertical list, with sections and sticky headers turned
 * off and test_footer as the footer layout. Each bind first clears the row's five text views. It
 * then fills the title from the first EventDetail, a date range plus day and month from the start
 * and end timestamps, and the address. Dates are formatted in the language of the app
 * configuration's first locale. Row clicks go to the OnUserInteractionListener set through
 * setOnItemClickLister, which receives the container view and the adapter position.
 */
package com.selnenia.kabbani.Events.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.Events.activities.mockObjects.Event;
import com.selnenia.kabbani.Events.activities.mockObjects.EventDetail;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;

import java.util.Locale;

public class EventsRecyclerViewAdapter extends RecyclerViewAdapter<ViewHolder, Event> {
    /**
     * Must be set before any row is clicked, because the click handler calls it directly.
     */
    OnUserInteractionListener mListener;
    Activity activity;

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
        // Every position uses the same view type, so all rows come from the single layout in
        // onCreateViewHolders.
        return 1;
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
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    public EventsRecyclerViewAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }


    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {
        // The language code of the first configured locale, used to build the Locale that names
        // months in the row texts.
        String lang = ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage();

        try {

            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Clearing first means a recycled row shows no text from its previous event when a
            // later step throws, because the catch then leaves the remaining fields blank.
            myViewHolder.tvTitle.setText("");
            myViewHolder.tvDate.setText("");
            myViewHolder.tvDay.setText("");
            myViewHolder.tvMonth.setText("");
            myViewHolder.tvLocation.setText("");
            Event object = getData().get(position);
            // Only the first EventDetail is used, so an event with an empty detail list fails here
            // and the row shows no text.
            myViewHolder.tvTitle.setText(getData().get(position).getEventDetails().get(0).getTitle().trim());
            // The start appears as a date only, while the end adds a 12-hour time with an AM/PM
            // marker, joined by " - ".
            myViewHolder.tvDate.setText(DateTimeUtils.getDateFromTimeStamp(String.valueOf(getData().get(position).getStartDate())
                    , "dd MMM yyyy", new Locale(lang)) + " - " +
                    DateTimeUtils.getDateFromTimeStamp(String.valueOf(getData().get(position).getEndDate())
                            , "dd MMM yyyy, hh:mm a", new Locale(lang)));
            // The day number uses the overload without a Locale, since digits do not depend on the
            // language.
            myViewHolder.tvDay.setText(DateTimeUtils.getDateFromTimeStamp(String.valueOf(getData().get(position).getStartDate())
                    , "dd"));

            myViewHolder.tvMonth.setText(DateTimeUtils.getDateFromTimeStamp(String.valueOf(getData().get(position).getStartDate())
                    , "MMM", new Locale(lang)));

            // A null or empty address falls back to a fixed place name.
            if (!TextUtils.isEmpty(object.getAddress()))
                myViewHolder.tvLocation.setText(object.getAddress());
            else
                myViewHolder.tvLocation.setText("Beirut");

        } catch (Exception e) {

        }
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    public void setOnItemClickLister(OnUserInteractionListener listener) {
        this.mListener = listener;
    }


    public class MyViewHolder extends ViewHolder {
        TextView tvDay, tvMonth, tvDate, tvLocation, tvTitle;
        LinearLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvLocation = itemView.findViewById(R.id.tvLocation);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            container = itemView.findViewById(R.id.container);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place and not the position it had when bound.
                    mListener.onItemSelected(container, getAdapterPosition());
                }
            });
        }
    }


}
