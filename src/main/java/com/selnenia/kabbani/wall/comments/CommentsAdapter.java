/*
 * Turns a list of wall objects into comment rows in a recycler view, picking one of six row
 * layouts from the item's media type and from whether the comment is the user's own. getItemType
 * classifies each position. onCreateViewHolders inflates the holder class that matches that type.
 * onBindViewHolders casts the holder back to that class and fills it with the item, the activity
 * and the shared listener. The other overrides turn off headers, sections and swipe layouts, and
 * they supply a fixed footer layout.
 */
package com.selnenia.kabbani.wall.comments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.wall.OnWallItemInteractionListener;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.comments.viewHolders.ImageMeCommentVH;
import com.selnenia.kabbani.wall.comments.viewHolders.ImageOthersCommentVH;
import com.selnenia.kabbani.wall.comments.viewHolders.TextMeCommentVH;
import com.selnenia.kabbani.wall.comments.viewHolders.TextOthersCommentVH;
import com.selnenia.kabbani.wall.comments.viewHolders.VideoMeCommentVH;
import com.selnenia.kabbani.wall.comments.viewHolders.VideoOthersCommentVH;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment;
import com.selnenia.kabbani.wall.viewHolders.EmptyVH;

public class CommentsAdapter extends RecyclerViewAdapter<ViewHolder, WallObjectInterface> {

    /**
     * Row type codes returned by getItemType. Each code must map to the same holder class in
     * onCreateViewHolders and in onBindViewHolders, because binding casts the holder to the class
     * chosen when it was created.
     */
    static final int TEXT_ME = 1;
    static final int TEXT_OTHERS = 2;
    static final int VIDEO_ME = 3;
    static final int VIDEO_OTHERS = 4;
    static final int IMAGE_ME = 5;
    static final int IMAGE_OTHERS = 6;
    /**
     * Any media type other than 0, 1 or 2 gets this code. The row is created as an EmptyVH, and
     * onBindViewHolders has no case for it, so it is never bound.
     */
    static final int DEFAULT = 7;
    Activity mContext;
    /**
     * Null until setOnItemClickLister is called. Each holder receives whatever value this field
     * holds when that holder is bound.
     */
    com.selnenia.kabbani.wall.OnWallItemInteractionListener mListener;


    @Override
    public int getFooterLayout() {
        return R.layout.test_footer;
    }


    public void setOnItemClickLister(OnWallItemInteractionListener onItemRow) {
        this.mListener = onItemRow;
    }

    /**
     * The activity is also kept here because every holder's setData takes an Activity, not just a
     * context.
     */
    public CommentsAdapter(Activity mContext, RecyclerView mRecyclerView) {
        super(mContext, mRecyclerView);
        this.mContext = mContext;
    }

    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {
        // The type is worked out again from the item at this position. It matches the type that
        // created the holder as long as that item has not changed since creation.
        switch (getItemType(position)) {
            case TEXT_ME: {
                TextMeCommentVH viewHolder = (TextMeCommentVH) holder;
                viewHolder.setData(mContext, getData().get(position), mListener);
            }
            break;
            case TEXT_OTHERS: {
                TextOthersCommentVH viewHolder = (TextOthersCommentVH) holder;
                viewHolder.setData(mContext, getData().get(position), mListener);
            }
            break;
            case VIDEO_ME: {
                VideoMeCommentVH viewHolder = (VideoMeCommentVH) holder;
                viewHolder.setData(mContext, getData().get(position), mListener);
            }
            break;
            case VIDEO_OTHERS: {
                VideoOthersCommentVH viewHolder = (VideoOthersCommentVH) holder;
                viewHolder.setData(mContext, getData().get(position), mListener);
            }
            break;
            case IMAGE_ME: {
                ImageMeCommentVH viewHolder = (ImageMeCommentVH) holder;
                viewHolder.setData(mContext, getData().get(position), mListener);
            }
            break;
            case IMAGE_OTHERS: {
                ImageOthersCommentVH viewHolder = (ImageOthersCommentVH) holder;
                viewHolder.setData(mContext, getData().get(position), mListener);
            }
            break;

        }
    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {
        // Each layout is inflated without attaching it to parent (the false argument), and the
        // recycler view attaches it. Unknown codes, including DEFAULT, fall back to the empty
        // layout.
        switch (viewType) {
            case TEXT_ME:
                LayoutInflater layoutInflater1 = LayoutInflater.from(parent.getContext());
                return new TextMeCommentVH(layoutInflater1.inflate(R.layout.row_wall_text_me, parent, false));
            case TEXT_OTHERS:
                LayoutInflater layoutInflater2 = LayoutInflater.from(parent.getContext());
                return new TextOthersCommentVH(layoutInflater2.inflate(R.layout.row_wall_text_others, parent, false));
            case VIDEO_ME:
                LayoutInflater layoutInflater3 = LayoutInflater.from(parent.getContext());
                return new VideoMeCommentVH(layoutInflater3.inflate(R.layout.row_wall_video_me, parent, false));
            case VIDEO_OTHERS:
                LayoutInflater layoutInflater4 = LayoutInflater.from(parent.getContext());
                return new VideoOthersCommentVH(layoutInflater4.inflate(R.layout.row_wall_video_others, parent, false));
            case IMAGE_ME:
                LayoutInflater layoutInflater5 = LayoutInflater.from(parent.getContext());
                return new ImageMeCommentVH(layoutInflater5.inflate(R.layout.row_wall_image_me, parent, false));
            case IMAGE_OTHERS:
                LayoutInflater layoutInflater6 = LayoutInflater.from(parent.getContext());
                return new ImageOthersCommentVH(layoutInflater6.inflate(R.layout.row_wall_image_others, parent, false));
            default:
                LayoutInflater defaultLayout = LayoutInflater.from(parent.getContext());
                return new EmptyVH(defaultLayout.inflate(R.layout.empty, parent, false));


        }
    }


    @Override
    public int getHeaderLayout() {
        return 0;
    }

    @Override
    public boolean isStickyHeader() {
        return false;
    }

    @Override
    public int getItemType(int position) {
        // Media type: 0 = text, 1 = image, 2 = video
        switch (getData().get(position).getMediaType()) {
            case 0:
                // A comment counts as the user's own only when getIsMe is true and the author's
                // type is not Comment.adminType. For example, media type 0 with getIsMe true and a
                // non-admin author gives TEXT_ME. Media type 1 with getIsMe true and an admin
                // author gives IMAGE_OTHERS.
                if (getData().get(position).getIsMe() && getData().get(position).getUserType() != Comment.adminType) {
                    return TEXT_ME;
                }
                return TEXT_OTHERS;
            case 1:
                if (getData().get(position).getIsMe() && getData().get(position).getUserType() != Comment.adminType)
                    return IMAGE_ME;
                return IMAGE_OTHERS;
            case 2:
                if (getData().get(position).getIsMe() && getData().get(position).getUserType() != Comment.adminType)
                    return VIDEO_ME;
                return VIDEO_OTHERS;
            // For example, media type 3 lands here and shows the empty row.
            default:
                return DEFAULT;

        }
    }

    @Override
    public int getOrientation() {
        // Vertical
        return 1;
    }

    @Override
    public String getSectionCondition(int position) {
        // Every position gets the same empty section key, which matches isSection returning false.
        return "";
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

}
