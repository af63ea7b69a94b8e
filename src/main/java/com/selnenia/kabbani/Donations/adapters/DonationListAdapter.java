/*
 * Shows a list of Donation objects as rows in a third-party recycler view. Each row shows the
 * title of the donation's first detail entry, its formatted reference number and a read or unread
 * status icon. The base class reads the configuration overrides: no header, a fixed footer layout,
 * orientation 1, no sticky headers or sections, no swipe layout and a single item type. It then
 * calls onCreateViewHolders to inflate a row and onBindViewHolders to fill that row from
 * getData(). MyViewHolder looks up the row's child views once, so binding only sets their values.
 */
package com.selnenia.kabbani.Donations.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.Donations.models.Donation;
import com.selnenia.kabbani.Donations.models.DonationDetails;
import com.selnenia.kabbani.R;

public class DonationListAdapter extends RecyclerViewAdapter<DonationListAdapter.MyViewHolder, Donation> {

    /**
     * The activity is used for string resources, drawables and the layout inflater.
     */
    Activity mContext;

    public DonationListAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext = context;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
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
    public int getOrientation() {
        return 1;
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
    public String getSectionCondition(int position) {
        return null;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolders(MyViewHolder holder, int position) {
        Donation donationItem = getData().get(position);
        // Each donation must have at least one detail entry. A null or empty details list makes
        // this line throw instead of binding the row.
        holder.tvTitle.setText(donationItem.getDetails().get(0).getTitle());
        holder.tvRefNumnber.setText(String.format(mContext.getString(R.string.reference_number_format), donationItem.getReferenceNo()));
        // A status of 1 shows the read icon, and every other value shows the unread icon.
        // getStatus unboxes an Integer, so a donation with no Status value throws here.
        if (donationItem.getStatus() == 1) {
            holder.ivStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.status_read));
        } else {
            holder.ivStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.status_unread));
        }
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        View v = mContext.getLayoutInflater().inflate(R.layout.donationslist_item, null);
        return new MyViewHolder(v);
    }

    /**
     * Caches the row's icon, reference-number text, title text and container, found by id in the
     * donationslist_item layout.
     */
    public class MyViewHolder extends com.welletra.happiestrecyclerview.ViewHolder {

        ImageView ivStatus;
        TextView tvRefNumnber, tvTitle;
        RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
            tvRefNumnber = (TextView) itemView.findViewById(R.id.tvRefNumber);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}
