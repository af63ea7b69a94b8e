/*
 * Binds a wall post that has a thumbnail, a play button and a report icon into a recycled row.
 * setData fills the date, name, thumbnail, avatar, reply label and description from a
 * WallObjectInterface, and applies red admin styling when the poster is an admin. A delayed check
 * then shows "more" only if the description was truncated. The constructor saves the layout's own
 * bubble and avatar rounding, so a reused row can go back to normal. Clicks are passed to the
 * listener from the latest setData call, with the row's getItemPosition.
 */
package com.selnenia.kabbani.wall.viewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.components.ExpandableTextView;
import com.selnenia.kabbani.wall.OnWallItemInteractionListener;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.serverModels.comments.getCommentsReq.Comment;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoOthersVH extends ViewHolder {

    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.post_image)
    SimpleDraweeView postImage;
    @BindView(R.id.reply)
    public TextView reply;
    @BindView(R.id.report)
    ImageView report;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.description)
    public ExpandableTextView description;
    @BindView(R.id.buble_layout)
    RelativeLayout bubbleLayout;
    @BindView(R.id.more)
    public TextView more;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.play)
    ImageView play;
    /**
     * Set on every setData call; while it is null, onViewClicked returns without doing anything.
     */
    OnWallItemInteractionListener onWallItemInteractionListener;
    /**
     * Read once in the constructor from the inflated layout, and restored for non-admin posts.
     */
    private Drawable defaultBubble;
    private RoundingParams defaultRounding;

    public VideoOthersVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        // Saved before any setData call changes the bubble or avatar, so these values are the
        // layout's own defaults.
        defaultBubble = bubbleLayout.getBackground();
        defaultRounding = image.getHierarchy().getRoundingParams();
    }

    public void setData(Context context, WallObjectInterface wallObjectInterface, OnWallItemInteractionListener mListener) {

        this.onWallItemInteractionListener = mListener;

        // Formats as day/month/year, then a 12-hour time with an AM/PM marker.
        date.setText(GlobalMethods.getDate(wallObjectInterface.getDate(), "dd/MM/yyyy-hh:mm a"));
        name.setText(wallObjectInterface.getUserName());
        postImage.setImageURI(Uri.parse(wallObjectInterface.getThumbnail()));
        String replies = "";
        // With no replies the label is the no_comment string; with 5 replies it is the wall_reply
        // string followed by "[5]".
        if (wallObjectInterface.getReplynumber() == 0) {
            replies = context.getString(R.string.no_comment);
        } else {
            replies = context.getString(R.string.wall_reply) + "[" + wallObjectInterface.getReplynumber() + "]";
        }

        SpannableString content = new SpannableString(replies);
        // The span covers the whole label, from 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        reply.setText(content);

        image.setImageURI(Uri.parse(wallObjectInterface.getProfileImage()));
        description.setText(wallObjectInterface.getDescription());
        // Admin posts get a language-dependent red bubble ("en" uses right_redbubble, anything
        // else uses redbubble), a hidden report icon that still keeps its space, and a circular
        // avatar with a 2.0 red border.
        if (Comment.adminType == wallObjectInterface.getUserType()) {
            bubbleLayout.setBackgroundResource(GlobalMethods.getLanguageCode().equals("en") ? R.drawable.right_redbubble : R.drawable.redbubble);
            report.setVisibility(View.INVISIBLE);
            int color = context.getResources().getColor(R.color.red);
            // setRoundAsCircle below takes over from the 5-unit corner radius.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(color, 2.0f);
            roundingParams.setRoundAsCircle(true);
            image.getHierarchy().setRoundingParams(roundingParams);

        } else {
            bubbleLayout.setBackgroundDrawable(defaultBubble);
            // The report icon is set to VISIBLE directly here, instead of being restored from a
            // saved layout value.
            report.setVisibility(View.VISIBLE);
            image.getHierarchy().setRoundingParams(defaultRounding);
        }

        // Show "more" only once the description has been laid out and is ellipsized
        new Handler().postDelayed(new Runnable() {
            // Runs 200 ms later, after the text has had time to be laid out. A null layout or zero
            // lines leaves "more" unchanged. An ellipsis on the last line shows it, and otherwise
            // it is removed with GONE.
            public void run() {
                Layout l = description.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0) {
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            more.setVisibility(View.VISIBLE);
                        } else {
                            more.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }, 200L);

    }

    @OnClick({R.id.post_image, R.id.image, R.id.parent_layout, R.id.more, R.id.report, R.id.reply, R.id.buble_layout, R.id.date, R.id.play, R.id.name})
    public void onViewClicked(View v) {

        // Clicks are dropped until setData has stored a listener that is not null.
        if (onWallItemInteractionListener == null) return;

        // parent_layout and image both call onProfileImageClicked, and more and reply both call
        // onReplyClicked. Clicks on buble_layout, date and name have no case and do nothing.
        switch (v.getId()) {

            case R.id.parent_layout:
                onWallItemInteractionListener.onProfileImageClicked(v, getItemPosition());
                break;
            case R.id.post_image:

                onWallItemInteractionListener.onImageClicked(v, getItemPosition());

                break;
            case R.id.image:
                onWallItemInteractionListener.onProfileImageClicked(v, getItemPosition());
                break;
            case R.id.more:
                onWallItemInteractionListener.onReplyClicked(v, getItemPosition());
                break;
            case R.id.reply:
                onWallItemInteractionListener.onReplyClicked(v, getItemPosition());
                break;
            case R.id.report:
                onWallItemInteractionListener.onReportClicked(v, getItemPosition());
                break;
            case R.id.play:
                onWallItemInteractionListener.onPlayClicked(v, getItemPosition());
                break;


        }
    }
}
