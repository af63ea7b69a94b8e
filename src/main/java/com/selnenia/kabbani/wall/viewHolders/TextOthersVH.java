/*
 * Binds a wall post shown without a post image, with a report control, to a recycled row, and
 * sends taps to the listener. The constructor saves the layout's own bubble background and avatar
 * rounding. setData applies admin styling when the user type equals Comment.adminType and restores
 * those saved values otherwise, so every bind sets the bubble, the report visibility and the
 * rounding again. A check 200 ms later then sets the more link from the description's layout.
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

public class TextOthersVH extends ViewHolder {
    /**
     * Written in setData and read in onViewClicked; null means taps are ignored.
     */
    OnWallItemInteractionListener onWallItemInteractionListener;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.buble_layout)
    RelativeLayout bubbleLayout;
    @BindView(R.id.date)
    TextView date;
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
     * Layout defaults, recorded before setData can change them and reused by every non-admin bind.
     */
    private Drawable defaultBubble;
    private RoundingParams defaultRoundingParams;

    public TextOthersVH(View itemLayoutView) {
        super(itemLayoutView);
        // bind must come first, because the default reads below use the bound bubbleLayout and
        // image fields.
        ButterKnife.bind(this, itemLayoutView);
        defaultBubble = bubbleLayout.getBackground();
        defaultRoundingParams = image.getHierarchy().getRoundingParams();
    }


    public void setData(final Context context, final WallObjectInterface wallObjectInterface,
                        OnWallItemInteractionListener mListener) {
        this.onWallItemInteractionListener = mListener;
        date.setText(GlobalMethods.getDate(wallObjectInterface.getDate(), "dd/MM/yyyy-hh:mm a"));
        name.setText(wallObjectInterface.getUserName());
        String replies;
        // Zero replies gives no_comment; 2 replies gives the wall_reply text plus [2]; the
        // underline span then covers every character.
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

        // Admin: the bubble is right_redbubble for language code "en" and redbubble otherwise;
        // report is INVISIBLE so its space stays; the avatar is a circle with a red border of
        // width 2.0f.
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
            // Puts the defaults back, so a holder last bound to an admin post shows the normal
            // bubble, the report icon and the normal rounding.
            bubbleLayout.setBackgroundDrawable(defaultBubble);
            report.setVisibility(View.VISIBLE);
            image.getHierarchy().setRoundingParams(defaultRoundingParams);
        }

        // Waits 200 ms for the description to be laid out; a null Layout or zero lines leaves more
        // unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout l = description.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // An ellipsis count above zero on the last line means the text was cut, so
                    // more is shown; otherwise it is set to GONE.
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


    @OnClick({R.id.image, R.id.reply, R.id.more, R.id.report, R.id.description, R.id.name,
            R.id.date, R.id.parent_layout})
    public void onViewClicked(View view) {
        if (onWallItemInteractionListener == null) {
            return;
        }
        // description calls onTextClicked, parent_layout calls onRowWallClicked, report calls
        // onReportClicked, and more and reply both call onReplyClicked; name and date have no
        // case. Each call passes the view and getItemPosition() from the base holder.
        switch (view.getId()) {
            case R.id.more:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.report:
                onWallItemInteractionListener.onReportClicked(view, getItemPosition());
                break;
            case R.id.reply:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.description:
                onWallItemInteractionListener.onTextClicked(view, getItemPosition());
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
