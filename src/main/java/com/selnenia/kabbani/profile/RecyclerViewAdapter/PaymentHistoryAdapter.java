/*
 * Shows payment history rows from the list given to the constructor, which replaces the empty list
 * the field starts with. Each row shows a year and an amount, inflated from row_payment with the
 * stored context. The same context also resolves the colors chosen by each entry's status ID.
 */
package com.selnenia.kabbani.profile.RecyclerViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.profile.Model.History;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {
    ArrayList<History> historyArrayList = new ArrayList<>();
    Context context;

    public PaymentHistoryAdapter(Context context, ArrayList<History> historyArrayList) {
        this.context = context;
        this.historyArrayList = historyArrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_payment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvYear.setText(historyArrayList.get(position).getYear());

        // The currency symbol is appended right after the price with no separator, so a price of
        // 50 and a symbol of "$" show as "50$".
        holder.tvAmount.setText(historyArrayList.get(position).getPrice() + historyArrayList.get(position).getCurrencySymbol());

        // Status ID 5 or 6 colors both texts blue and status ID 1 colors them red; any other
        // status sets no color and leaves the colors the row view already has.
        if (historyArrayList.get(position).getStatusID() == 5 || historyArrayList.get(position).getStatusID() == 6) {
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.blue));
            holder.tvYear.setTextColor(context.getResources().getColor(R.color.blue));
        } else if (historyArrayList.get(position).getStatusID() == 1) {
            holder.tvAmount.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvYear.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return historyArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAmount;
        private TextView tvYear;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvYear = itemView.findViewById(R.id.tvYear);
        }
    }
}
