/*
 * Shows an incoming image message with Fresco and opens the gallery on tap. setData reads the
 * caption, JID, chat id and date from the chat message cursor. It takes the media id and thumbnail
 * URL from the first media row and hands the URL to loadImage. showBigImage then starts
 * GalleryActivity with the chat id, JID and row position stored by setData.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.R2;
import com.welletra.happychat.media.CircleProgressBarDrawable;
import com.welletra.happychat.media.GalleryActivity;
import com.welletra.happychat.media.MediaActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class ViewHolderImageLeft extends ViewHolder {
    @BindView(R2.id.nickNameTV)
    TextView nickNameTV;
    @BindView(R2.id.text)
    public AppCompatTextView text;
    @BindView(R2.id.date)
    public AppCompatTextView date;
    @BindView(R2.id.image)
    public SimpleDraweeView image;
    String mediaID;
    String chatID;
    int cursorPosition;
    View parentView;
    String jid;
    public ViewHolderImageLeft(View parentView) {
        super(parentView);
        ButterKnife.bind(this, parentView);
        this.parentView = parentView;
    }

    public static ViewHolderImageLeft newInstance(View parent) {
        return new ViewHolderImageLeft(parent);
    }

    /**
     * chatMessagecursor is moved to cursorPosition and left there. Only the first media row is
     * used, and that cursor is closed before the group check, which reads only the message cursor.
     */
    public void setData(final Cursor cursor,final Cursor chatMessagecursor, int cursorPosition) {

        this.cursorPosition = cursorPosition;

        chatMessagecursor.moveToPosition(cursorPosition);

        text.setText(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("message")));
        jid = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("JID"));
        chatID=chatMessagecursor.getString(chatMessagecursor.getColumnIndex("idChat"));
        date.setText(MediaActivity.getTimeString(Long.parseLong(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("creationDate")))));


        if (cursor.moveToFirst()) {



            mediaID = cursor.getString(cursor.getColumnIndex("idMedia"));

            loadImage((cursor.getString(cursor.getColumnIndex("thumbUrl"))));

        }
        cursor.close();
        // A chat is treated as a group when its JID contains conference. The empty-string prefix
        // makes a null JID read as null instead of throwing. Only for groups is the nickname
        // shown, in the COLOR column value, which must be a string Color.parseColor accepts.
        if (("" + chatMessagecursor.getString(chatMessagecursor.getColumnIndex("JID"))).contains("conference")) {

            nickNameTV.setText(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            String color = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("COLOR"));
            nickNameTV.setTextColor(Color.parseColor(color));

        }

    }

    @OnClick(R2.id.image)
    void showBigImage() {

        // The chat id goes under the images-list key, along with the JID and this row's cursor
        // position, so the gallery receives the data setData stored.
        parentView.getContext().startActivity(new Intent(parentView.getContext() , GalleryActivity.class).putExtra("images-list" , chatID).putExtra("JID" , jid).putExtra("position" , cursorPosition));
    }


    /**
     * Builds a Fresco controller for the URL, then sets a hierarchy that stretches the image to
     * the view bounds with FIT_XY and shows CircleProgressBarDrawable while loading. Uri.parse
     * receives the raw thumbUrl, so the value should be a full URI such as an http address rather
     * than a bare path.
     */
    private void loadImage(String imageUrl) {

        final Uri imageUri = Uri.parse(imageUrl);

        // Every callback is empty, so load success and failure are not acted on here.
        final ControllerListener<ImageInfo> controllerListener
                = new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable animatable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
            }
        };


        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(imageUri)
                        .setControllerListener(controllerListener)
                        .build();

        image.setController(controller);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parentView.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setProgressBarImage(new CircleProgressBarDrawable()).build();

        image.setHierarchy(hierarchy);

    }

}
