/*
 * Row holder for wall items with no content: setData keeps the interaction listener and nothing
 * else, and the click handler bound to parent_layout reads the tapped view's id without sending
 * any callback.
 */
package com.selnenia.kabbani.wall.viewHolders;

import android.view.View;

import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.wall.OnWallItemInteractionListener;
import com.selnenia.kabbani.wall.WallObjectInterface;

public class EmptyVH extends ViewHolder {
    OnWallItemInteractionListener onWallItemInteractionListener;
    public EmptyVH(View itemLayoutView) {
        super(itemLayoutView);
    }

    /**
     * The wall object is not read; only the listener is stored.
     */
    public void setData(final WallObjectInterface wallObjectInterface,
                        OnWallItemInteractionListener mListener) {
        this.onWallItemInteractionListener = mListener;


    }



    @OnClick(R.id.parent_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }


}
