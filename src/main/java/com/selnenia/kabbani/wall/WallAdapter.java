/*
 * Turns a list of WallObjectInterface items into rows of the library's recycler view. Each item
 * gets one of six row layouts, chosen by its media type and by whether it is the current user's
 * own non-admin item. getItemType maps a position to a view-type constant, and onCreateViewHolders
 * inflates the matching holder. onBindViewHolders works out the type again from the position,
 * casts the holder to match and passes it the activity, the item and the listener. Items with an
 * unknown media type get an empty row that is never bound.
 */
package com.selnenia.kabbani.wall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.RecyclerViewAdapter;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment;
import com.selnenia.kabbani.wall.viewHolders.EmptyVH;
import com.selnenia.kabbani.wall.viewHolders.ImageMeVH;
import com.selnenia.kabbani.wall.viewHolders.ImageOthersVH;
import com.selnenia.kabbani.wall.viewHolders.TextMeVH;
import com.selnenia.kabbani.wall.viewHolders.TextOthersVH;
import com.selnenia.kabbani.wall.viewHolders.VideoMeVH;
import com.selnenia.kabbani.wall.viewHolders.VideoOthersVH;

public class WallAdapter extends RecyclerViewAdapter<ViewHolder, WallObjectInterface> {

    /**
     * Each media type has a ME/OTHERS pair, and DEFAULT covers unknown media types. The values
     * must stay distinct because create and bind both switch on them.
     */
    static final int TEXT_ME = 1;
    static final int TEXT_OTHERS = 2;

    static final int VIDEO_ME = 3;
    static final int VIDEO_OTHERS = 4;

    static final int IMAGE_ME = 5;
    static final int IMAGE_OTHERS = 6;

    static final int DEFAULT = 7;

    Activity mContext;
    /**
     * Set through setOnItemClickLister. If it was never set it stays null, and that null is passed
     * unchanged to every holder.
     */
    OnWallItemInteractionListener mListener;

    public void setOnItemClickLister(OnWallItemInteractionListener listner){
        this.mListener = listner;
    }

    @Override
    public int getItemType(int position) {
        // media type: 0 = text, 1 = image, 2 = video
        switch (getData().get(position).getMediaType()){
            case 0:
                // The "me" layout needs isMe to be true and the user type to differ from
                // Comment.adminType. For example, an image (media type 1) that is isMe but from an
                // admin returns IMAGE_OTHERS.
                if (getData().get(position).getIsMe() == true  && getData().get(position).getUserType()!= Comment.adminType)
                    return TEXT_ME;
                else
                    return TEXT_OTHERS;
            case 1:
                if (getData().get(position).getIsMe() == true && getData().get(position).getUserType()!= Comment.adminType)
                    return IMAGE_ME;
                else
                    return IMAGE_OTHERS;
            case 2:
                if (getData().get(position).getIsMe() == true && getData().get(position).getUserType()!= Comment.adminType)
                    return VIDEO_ME;
                else
                    return VIDEO_OTHERS;
            default:
                return DEFAULT;
        }
    }

    @Override
    public void onBindViewHolders(ViewHolder holder, int position) {

        // The type comes from the item again rather than from the holder, so each cast only holds
        // while the item at this position still gives the type the holder was created for.
        switch (getItemType(position)){
            case TEXT_ME :
                TextMeVH textMeVH = (TextMeVH) holder;
                textMeVH.setData(mContext, getData().get(position) , mListener);
                break;
            case TEXT_OTHERS :
                TextOthersVH textOthersVH = (TextOthersVH) holder;
                textOthersVH.setData(mContext, getData().get(position) , mListener);
                break;
            case VIDEO_ME :
                VideoMeVH videoMeVH = (VideoMeVH) holder;
                videoMeVH.setData(mContext, getData().get(position) , mListener);
                break;
            case VIDEO_OTHERS :
                VideoOthersVH videoOthersVH = (VideoOthersVH) holder;
                videoOthersVH.setData(mContext, getData().get(position) , mListener);
                break;
            case IMAGE_ME :
                ImageMeVH imageMeVH = (ImageMeVH) holder;
                imageMeVH.setData(mContext, getData().get(position) , mListener);
                break;
            case IMAGE_OTHERS :
                ImageOthersVH imageOthersVH = (ImageOthersVH) holder;
                imageOthersVH.setData(mContext, getData().get(position) , mListener);
                break;

            // DEFAULT rows use EmptyVH and get no data.
            default:
                break;
        }
    }


    /**
     * The Activity is kept because each holder's setData receives it.
     */
    public WallAdapter(Activity context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int viewType) {

        // Every layout is inflated with attachToRoot false against the parent, and anything not
        // matched falls through to the empty layout.
        switch(viewType){
            case TEXT_ME :
                LayoutInflater textMelayoutInflater = LayoutInflater.from(parent.getContext());
                return new TextMeVH(textMelayoutInflater.inflate(R.layout.row_wall_text_me, parent, false));

            case TEXT_OTHERS :
                LayoutInflater textOtherslayoutInflater = LayoutInflater.from(parent.getContext());
                return new TextOthersVH(textOtherslayoutInflater.inflate(R.layout.row_wall_text_others, parent, false));

            case VIDEO_ME :
                LayoutInflater videoMelayoutInflater = LayoutInflater.from(parent.getContext());
                return new VideoMeVH(videoMelayoutInflater.inflate(R.layout.row_wall_video_me, parent, false));

            case VIDEO_OTHERS :
                LayoutInflater videoOtherslayoutInflater = LayoutInflater.from(parent.getContext());
                return new VideoOthersVH(videoOtherslayoutInflater.inflate(R.layout.row_wall_video_others, parent, false));

            case IMAGE_ME :
                LayoutInflater imageMelayoutInflater = LayoutInflater.from(parent.getContext());
                return new ImageMeVH(imageMelayoutInflater.inflate(R.layout.row_wall_image_me, parent, false));

            case IMAGE_OTHERS :
                LayoutInflater imageOtherslayoutInflater = LayoutInflater.from(parent.getContext());
                return new ImageOthersVH(imageOtherslayoutInflater.inflate(R.layout.row_wall_image_others, parent, false));

            default:
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                return new EmptyVH(layoutInflater.inflate(R.layout.empty, parent, false));
        }
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    /**
     * The footer is the only extra layout supplied, since the header and swipe layouts return 0
     * and sections are off.
     */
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
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public String getSectionCondition(int position) {
        return "";
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
