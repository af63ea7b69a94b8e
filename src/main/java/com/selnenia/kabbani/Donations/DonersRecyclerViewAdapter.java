/*
 * Binds Donor rows into a RecyclerView. Each row shows a currency sign followed by the formatted
 * amount, and the name in red or blue depending on the donor's display-name flag. The row
 * separator is hidden on the last row. The adapter keeps the donor list it was given, so rows
 * appear when the caller appends to that list and calls notifyDataSetChanged.
 */
package com.selnenia.kabbani.Donations;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.Donations.payment.mockObjects.currency.Currency;
import com.selnenia.kabbani.Donations.payment.mockObjects.getDonorsList.Donor;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;

import java.util.ArrayList;

public class DonersRecyclerViewAdapter extends RecyclerView.Adapter<DonersRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list instance is stored as is. DonorsListActivity adds donors to it later and
     * then calls notifyDataSetChanged.
     */
    ArrayList<Donor> lstDoners;
    Activity activity;
    /**
     * Used only by getCurrencySign to turn a currency code into its caption.
     */
    private ArrayList<Currency> lstCurrency;

    public DonersRecyclerViewAdapter(Activity activity, ArrayList<Currency> currencies, ArrayList<Donor> donerArrayList) {
        this.activity = activity;
        this.lstDoners = donerArrayList;
        this.lstCurrency = currencies;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.doners_item, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Searches the currencies in order and compares codes ignoring case, so the first match wins.
     * For example, "usd" matches an entry coded "USD" and returns that entry's caption. With no
     * match, the code itself is shown, so "XYZ" appears as "XYZ".
     */
    private String getCurrencySign(String currencyCode) {
        for (Currency c : lstCurrency) {
            if (c.getCode().equalsIgnoreCase(currencyCode)) {
                return c.getCaption();
            }
        }
        return currencyCode;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // "%s%s" joins the sign and the amount with no space between them. For example, a caption
        // "$" and a formatted amount "100" give "$100".
        String currency = String.format("%s%s", getCurrencySign(lstDoners.get(i).getCurrencyCode()),
                GlobalMethods.moneyFormatter(lstDoners.get(i).getAmount()));
        viewHolder.tvAmount.setText(currency);
        viewHolder.tvName.setText(lstDoners.get(i).getName());

        // Both branches set a color because row views are recycled, and a reused row would
        // otherwise keep the previous donor's color.
        if (lstDoners.get(i).getDisplayUserName()) {
            viewHolder.tvName.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.red));
        } else {
            viewHolder.tvName.setTextColor(ContextCompat.getColor(ApplicationContext.getContext(), R.color.blue));
        }
        // The separator is hidden only for the last row
        if (i == lstDoners.size() - 1) {
            // With three donors, only position 2 hides the separator. The VISIBLE branch is needed
            // because a holder that last showed the final row may be reused for another position.
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        // The count follows the live list size, so notifyDataSetChanged picks up appended donors.
        return lstDoners.size();
    }


    /**
     * Looks up the row's name, amount and separator views once, when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAmount;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            view = itemView.findViewById(R.id.view);
        }
    }

}
