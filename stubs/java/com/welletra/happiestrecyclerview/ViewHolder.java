// Stand-in for the maker's com.welletra.happiestrecyclerview library: base row holder.
package com.welletra.happiestrecyclerview;

import android.view.View;

public class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    RecyclerViewAdapter<?, ?> owner;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /** Index of this row in the adapter's data (injected rows not counted), or a negative value. */
    public int getItemPosition() {
        int position = getAdapterPosition();
        return owner != null && position >= 0 ? owner.toDataPosition(position) : position;
    }
}
