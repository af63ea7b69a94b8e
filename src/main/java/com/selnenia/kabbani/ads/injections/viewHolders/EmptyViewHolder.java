/*
 * Row holder for ads with no matching layout. It only looks up its two child views.
 */
package com.selnenia.kabbani.ads.injections.viewHolders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;

public class EmptyViewHolder extends ViewHolder {
    public RelativeLayout parentLayout;
    public TextView textView;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        parentLayout = itemView.findViewById(R.id.parent_layout);
        textView = itemView.findViewById(R.id.text);

    }

    /**
     * Does nothing. AdsInjection returns before binding this holder.
     */
    public void bind(int position) {

    }

}
