/*
 * Binds a list of Lijan items to a vertical happiestrecyclerview RecyclerView, inflating
 * lijan_item for each row and filling its title and description from the item's key/value details.
 * Rows come from the base adapter's getData(), which callers fill through setData. The header,
 * section, sticky and swipe hooks all return false or 0, every position reports the same item
 * type, and the footer uses test_footer.
 */
package com.selnenia.kabbani.Lijan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.Lijan.network.Lijan;
import com.selnenia.kabbani.Lijan.network.LijanDetails;
import com.selnenia.kabbani.R;

import java.util.ArrayList;

public class LijanAdapter extends RecyclerViewAdapter<LijanAdapter.MyViewHolder, Lijan> {

    private ArrayList<Lijan> lstLijan = new ArrayList<>();
    Activity mContext;

    public LijanAdapter(Activity context, RecyclerView view) {
        super(context, view);
        this.mContext = context;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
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
    public int getFooterLayout() {
        return R.layout.test_footer;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    /**
     * Every position reports type 1, so onCreateViewHolders always builds the same row layout
     * whatever viewType it receives.
     */
    @Override
    public int getItemType(int position) {
        return 1;
    }

    @Override
    public int getHeaderLayout() {
        // Returns 0 as the header layout resource, consistent with isSection and isStickyHeader
        // both returning false.
        return 0;
    }


    /**
     * Matches details by key, ignoring case, rather than by position. For example, keys "title"
     * and "TITLE" both fill tvTitle, and if a key appears twice the later entry's value is the one
     * left showing. Entries with other keys are skipped.
     */
    @Override
    public void onBindViewHolders(MyViewHolder holder, int position) {
        Lijan lijan = getData().get(position);
        for (LijanDetails detail : lijan.getDetails()) {
            if (detail.getKey().equalsIgnoreCase("Title"))
                holder.tvTitle.setText(detail.getValue());

            if (detail.getKey().equalsIgnoreCase("ShortDescription")) {
                holder.tvDescription.setText(detail.getValue());
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolders(ViewGroup viewGroup, int viewType) {
        View v = mContext.getLayoutInflater().inflate(R.layout.lijan_item, null);
        return new MyViewHolder(v);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    /**
     * Looks up the row's views once when the holder is built, so binding only sets text and does
     * no view searches.
     */
    public class MyViewHolder extends ViewHolder {
        TextView tvTitle, tvDescription;
        LinearLayout lnrContainer;

        public MyViewHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
            lnrContainer = (LinearLayout) v.findViewById(R.id.container);
        }

    }
}
