package com.selnenia.kabbani.wall.comments.viewHolders;

import android.content.Context;
import android.view.View;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.wall.OnWallItemInteractionListener;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.viewHolders.VideoMeVH;

/**
 * Comment row in the VideoMeVH layout. Comments have no replies, so the reply label is hidden
 * and "more" expands or collapses the text in place instead of opening replies.
 */
public class VideoMeCommentVH extends VideoMeVH {

    public VideoMeCommentVH(View itemLayoutView) {
        super(itemLayoutView);
    }

    @Override
    public void setData(Context context, WallObjectInterface wallObjectInterface,
                        OnWallItemInteractionListener mListener) {
        super.setData(context, wallObjectInterface, mListener);
        reply.setVisibility(View.GONE);
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() != R.id.more) {
            super.onViewClicked(view);
        } else if (description.isExpanded()) {
            description.collapse();
        } else {
            description.expand();
        }
    }
}
