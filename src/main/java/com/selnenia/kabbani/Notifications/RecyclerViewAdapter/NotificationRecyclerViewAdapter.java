/*
 * Binds notification items to rows of a swipeable list built on a third-party recycler library.
 * Each row shows a title, a date formatted from the item's timestamp, a circular image loaded by
 * Glide and an unread marker. The base adapter owns the data list and calls the overridden hooks,
 * which switch off sections, sticky headers and multiple item types and fix a vertical layout. Row
 * taps and delete-button taps are routed from the view holder to the listener set through
 * setOnItemClickLister, which must be set before any tap. removeItem lets the owner drop a row
 * after a delete succeeds.
 */
package com.selnenia.kabbani.Notifications.RecyclerViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happiestrecyclerview.swipe.SwipeLayout;
import com.selnenia.kabbani.Notifications.model.NotificationObjectInterface;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationRecyclerViewAdapter extends RecyclerViewAdapter<ViewHolder, NotificationObjectInterface> {
    /**
     * Receives delete and select taps from every row, shared by all holders.
     */
    OnUserInteractionListener mListener;
    Context mContext;

    public NotificationRecyclerViewAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        // Kept so that Glide image loads are tied to the activity.
        this.mContext = context;


    }

    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {


        // The cast holds because onCreateViewHolders only ever returns MyViewHolder instances.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.tvTitle.setText(getData().get(position).getTitle());
        // The date value is converted to its string form first, because the helper takes a string
        // timestamp together with a day/month/year pattern.
        viewHolder.tvDate.setText(DateTimeUtils.getDateFromTimeStamp(String.valueOf(getData().get(position).getDate()), "dd/MM/yyyy"));
        // Both branches set visibility because recycled rows keep the previous item's state.
        // Setting only one branch would leave stale unread markers.
        if (getData().get(position).isRead()) {
            viewHolder.ivMark.setVisibility(View.GONE);
        } else {
            viewHolder.ivMark.setVisibility(View.VISIBLE);
        }

        // Loading into a view that already has a Glide request replaces the earlier load, so a
        // recycled row does not show the old image.
        Glide.with(mContext).load(getData().get(position).getImageUrl()).into(viewHolder.ivNotification);
    }

    @Override
    public int getFooterLayout() {
        // The library adds this footer layout below the rows.
        return R.layout.test_footer;
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the recycler, not the inflater, attaches the row to
        // the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id, which the library looks up inside each row.
        return R.id.swipe;
    }


    public void setOnItemClickLister(OnUserInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    public String getSectionCondition(int items) {
        // An empty condition, consistent with isSection returning false.
        return "";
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
    public int getItemType(int position) {
        // A single row type, so every position maps to the same layout.
        return 1;
    }

    /*We dont show sections so we return 0 in this method*/
    @Override
    public int getHeaderLayout() {
        // No header layout is needed because sections are never shown.
        return 0;
    }


    /*Our ViewHolder extends the Generic type*/
    public class MyViewHolder extends ViewHolder {


        /**
         * Views are looked up once per holder and reused on every bind.
         */
        TextView tvDate;
        TextView tvTitle;
        CircleImageView ivNotification;
        ImageView ivMark;
        LinearLayout container;
        TextView tvDelete;
        SwipeLayout swipeLayout;

        public MyViewHolder(View v) {
            super(v);

            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            ivNotification = (CircleImageView) v.findViewById(R.id.ivNotification);
            ivMark = (ImageView) v.findViewById(R.id.ivMark);
            container = (LinearLayout) v.findViewById(R.id.container);
            tvDelete = (TextView) v.findViewById(R.id.tvDelete);
            swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe);


            // getAdapterPosition is read at tap time rather than captured when the holder is
            // created, so the index follows the row after items are removed.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemDeleted(v, getAdapterPosition());
                    // Closing the swipe layout resets the row so a recycled holder does not
                    // reappear in its swiped-open state.
                    swipeLayout.close();
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner container view, not the tapped root view, is passed to the
                    // listener.
                    mListener.onItemSelected(container, getAdapterPosition());
                    swipeLayout.close();
                }
            });


        }



    }

    public void removeItem(int position) {
        // Removes the item from the base adapter's list and redraws every row. The position must
        // lie within the current list.
        getData().remove(position);
        notifyDataSetChanged();
    }


}
