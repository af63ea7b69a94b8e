/*
 * Binds a wall post with a post image and a report control to a recycled row, and sends taps,
 * including those on parent_layout, to the listener. The constructor saves the bubble background
 * and avatar rounding that the layout starts with. setData applies admin styling when the user
 * type equals Comment.adminType and puts those saved values back otherwise, so every bind sets the
 * bubble, the report visibility and the rounding again. A check 200 ms later then shows or hides
 * the more link.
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

public class ImageOthersVH extends ViewHolder {
    /**
     * Written by setData and read by onViewClicked; while it is null every tap is ignored.
     */
    OnWallItemInteractionListener onWallItemInteractionListener;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.buble_layout)
    RelativeLayout bubbleLayout;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.post_image)
    SimpleDraweeView postImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.reply)
    public TextView reply;
    @BindView(R.id.image)
    SimpleDraweeView image;
    @BindView(R.id.description)
    public ExpandableTextView description;
    @BindView(R.id.report)
    ImageView report;
    @BindView(R.id.more)
    public TextView more;
    /**
     * The background and rounding the layout has before any admin styling; they are read in the
     * constructor because setData may overwrite both.
     */
    private final Drawable defaultBubble;
    private final RoundingParams defaultRoundingParams;

    public ImageOthersVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
        defaultBubble = bubbleLayout.getBackground();
        defaultRoundingParams = image.getHierarchy().getRoundingParams();
    }


    public void setData(final Context context, final WallObjectInterface wallObjectInterface,
                        OnWallItemInteractionListener mListener) {
        this.onWallItemInteractionListener = mListener;
        date.setText(GlobalMethods.getDate(wallObjectInterface.getDate(), "dd/MM/yyyy-hh:mm a"));
        name.setText(wallObjectInterface.getUserName());
        // Uri.parse throws on a null string, so the post must carry a thumbnail string.
        postImage.setImageURI(Uri.parse(wallObjectInterface.getThumbnail()));

        String replies;
        // Zero replies gives no_comment; 7 replies gives the wall_reply text plus [7]; the
        // underline then spans the whole label.
        if (wallObjectInterface.getReplynumber() == 0) {
            replies = context.getString(R.string.no_comment);
        } else {
            replies = context.getString(R.string.wall_reply) + "[" + wallObjectInterface.getReplynumber() + "]";
        }
        SpannableString content = new SpannableString(replies);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        reply.setText(content);
        image.setImageURI(Uri.parse(wallObjectInterface.getProfileImage()));
        description.setText(wallObjectInterface.getDescription());

        // Admin branch: the bubble is right_redbubble for language code "en" and redbubble for any
        // other code; report is INVISIBLE so its space is kept; the avatar is a circle with a red
        // border of width 2.0f.
        if (Comment.adminType == wallObjectInterface.getUserType()) {
            bubbleLayout.setBackgroundResource(GlobalMethods.getLanguageCode().equals("en") ?
                    R.drawable.right_redbubble : R.drawable.redbubble);
            report.setVisibility(View.INVISIBLE);
            int colorId = context.getResources().getColor(R.color.red);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(colorId, 2.0f);
            roundingParams.setRoundAsCircle(true);
            image.getHierarchy().setRoundingParams(roundingParams);

        } else {
            // Restores the three values that an earlier admin bind may have changed on this
            // recycled holder.
            bubbleLayout.setBackground(defaultBubble);
            report.setVisibility(View.VISIBLE);
            image.getHierarchy().setRoundingParams(defaultRoundingParams);
        }

        // Posted 200 ms later because the description's Layout exists only after layout; a null
        // Layout or zero lines leaves more as it was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout l = description.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // An ellipsis on the last line means the text was cut: more becomes visible,
                    // otherwise it is set to GONE.
                    if (lines > 0)
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            // the textView size is exceeded
                            more.setVisibility(View.VISIBLE);
                        } else {
                            more.setVisibility(View.GONE);
                        }

                }
            }
        }, 200);
    }


    @OnClick({R.id.image, R.id.reply, R.id.more, R.id.report, R.id.name, R.id.date, R.id.post_image, R.id.parent_layout,
            R.id.description})
    public void onViewClicked(View view) {
        if (onWallItemInteractionListener == null) {
            return;
        }
        // more and reply both open replies; parent_layout reports a tap on the row; name, date and
        // description have no case. Each callback receives the tapped view and getItemPosition()
        // from the base holder.
        switch (view.getId()) {
            case R.id.post_image:
                onWallItemInteractionListener.onImageClicked(view, getItemPosition());
                break;
            case R.id.more:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.report:
                onWallItemInteractionListener.onReportClicked(view, getItemPosition());
                break;
            case R.id.reply:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.image:
                onWallItemInteractionListener.onProfileImageClicked(view, getItemPosition());
                break;
            case R.id.parent_layout:
                onWallItemInteractionListener.onRowWallClicked(view, getItemPosition());
                break;


        }
    }
}
