/*
 * Binds a wall post with a post image and a delete control to a recycled row, and sends taps on
 * its views to the listener. setData fills the texts, thumbnail, avatar and reply label, and
 * restyles the row when the user type equals Comment.adminType. It then checks 200 ms later
 * whether the description was cut off. onViewClicked uses the listener that setData stored, so
 * taps that arrive before the first setData are dropped.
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

public class ImageMeVH extends ViewHolder {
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
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.more)
    public TextView more;

    public ImageMeVH(View itemLayoutView) {
        super(itemLayoutView);
        ButterKnife.bind(this, itemLayoutView);
    }


    public void setData(final Context context, final WallObjectInterface wallObjectInterface,
                        OnWallItemInteractionListener mListener) {
        this.onWallItemInteractionListener = mListener;
        date.setText(GlobalMethods.getDate(wallObjectInterface.getDate(), "dd/MM/yyyy-hh:mm a"));
        name.setText(wallObjectInterface.getUserName());
        // Uri.parse throws on a null string; the catch prints the error and binding goes on
        // without calling setImageURI, so the view keeps whatever image it had before.
        try {
            postImage.setImageURI(Uri.parse(wallObjectInterface.getThumbnail()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String replies;
        // Zero replies shows no_comment; otherwise the count is added in brackets, so 3 replies
        // gives the wall_reply text followed by [3], which is then underlined in full.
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
        // redbubble for any other code, and delete becomes INVISIBLE, so it keeps its space in the
        // layout.
        if (Comment.adminType == wallObjectInterface.getUserType()) {
            bubbleLayout.setBackgroundResource(GlobalMethods.getLanguageCode().equals("en") ?
                    R.drawable.right_redbubble : R.drawable.redbubble);
            delete.setVisibility(View.INVISIBLE);
            int colorId = context.getResources().getColor(R.color.red);
            // The avatar is drawn as a circle with a red border of width 2.0f.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(colorId, 2.0f);
            roundingParams.setRoundAsCircle(true);
            image.getHierarchy().setRoundingParams(roundingParams);

        }

        // The check waits 200 ms because the description has no Layout until it has been laid out;
        // if getLayout is still null, or there are zero lines, more keeps its previous visibility.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout l = description.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // An ellipsis on the last laid-out line means the text was cut, so more is
                    // shown; otherwise more is set to GONE.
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


    @OnClick({R.id.image, R.id.reply, R.id.more, R.id.delete, R.id.name, R.id.date, R.id.post_image, R.id.description})
    public void onViewClicked(View view) {
        if (onWallItemInteractionListener == null) {
            return;
        }
        // more and reply both go to onReplyClicked; name, date and description have no case, so
        // tapping them calls nothing. Each callback gets the tapped view and the getItemPosition()
        // value from the base holder.
        switch (view.getId()) {
            case R.id.post_image:
                onWallItemInteractionListener.onImageClicked(view, getItemPosition());
                break;
            case R.id.more:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.delete:
                onWallItemInteractionListener.onDeleteRow(view, getItemPosition());
                break;
            case R.id.reply:
                onWallItemInteractionListener.onReplyClicked(view, getItemPosition());
                break;
            case R.id.image:
                onWallItemInteractionListener.onProfileImageClicked(view, getItemPosition());
                break;
        }
    }
}
