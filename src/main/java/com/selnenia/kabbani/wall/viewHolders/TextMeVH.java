/*
 * Binds a wall post shown without a post image, with a delete control, to a recycled row, and
 * sends taps on its views, including the description and parent_layout, to the listener. setData
 * fills the date, name, avatar, description and reply label, and adds admin styling when the user
 * type equals Comment.adminType. It then checks 200 ms later whether the description was cut off.
 * Taps that arrive before setData has stored a listener are dropped.
 */
package com.selnenia.kabbani.wall.viewHolders;

import android.content.Context;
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

public class TextMeVH extends ViewHolder {
    /**
     * Set by setData and read by onViewClicked.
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
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.more)
    public TextView more;

    public TextMeVH(View itemLayoutView) {
        super(itemLayoutView);
        // Fills the @BindView fields and attaches onViewClicked; it must run before setData.
        ButterKnife.bind(this, itemLayoutView);
    }


    public void setData(final Context context, final WallObjectInterface wallObjectInterface,
                        OnWallItemInteractionListener mListener) {
        this.onWallItemInteractionListener = mListener;
        // The date value and the pattern are passed to GlobalMethods.getDate.
        date.setText(GlobalMethods.getDate(wallObjectInterface.getDate(), "dd/MM/yyyy-hh:mm a"));
        name.setText(wallObjectInterface.getUserName());
        String replies;
        // Zero replies shows no_comment; otherwise brackets hold the count, so 12 replies gives
        // the wall_reply text followed by [12], which is underlined in full below.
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

        // For admin posts the bubble is right_redbubble when the language code is "en" and
        // redbubble for any other code; delete is made INVISIBLE, so it keeps its space; the
        // avatar is a circle with a red border of width 2.0f.
        if (Comment.adminType == wallObjectInterface.getUserType()) {
            bubbleLayout.setBackgroundResource(GlobalMethods.getLanguageCode().equals("en") ?
                    R.drawable.right_redbubble : R.drawable.redbubble);
            delete.setVisibility(View.INVISIBLE);
            int colorId = context.getResources().getColor(R.color.red);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(colorId, 2.0f);
            roundingParams.setRoundAsCircle(true);
            image.getHierarchy().setRoundingParams(roundingParams);

        }


        // Delayed 200 ms because the description has no Layout before it is laid out; with a null
        // Layout or zero lines, more keeps its previous visibility.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout l = description.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // more is shown only when the last laid-out line carries an ellipsis, meaning
                    // the text was cut.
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

    @OnClick({R.id.image, R.id.reply, R.id.more, R.id.delete, R.id.description, R.id.name,
            R.id.date, R.id.parent_layout})
    public void onViewClicked(View view) {
        if (onWallItemInteractionListener == null) {
            return;
        }
        // Taps on the description call onTextClicked and taps on parent_layout call
        // onRowWallClicked; more and reply both call onReplyClicked; name and date have no case.
        // getItemPosition() comes from the base holder.
        switch (view.getId()) {
            case R.id.more:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.delete:
                onWallItemInteractionListener.onDeleteRow(view, getItemPosition());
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
