/*
 * Binds one outgoing image message row from two cursors: the messages cursor, positioned at the
 * row, and a media cursor whose first row describes the attached image. setData fills the text,
 * delivery icon and date and shows the local image file. When the media's uploadState is 1, it
 * wraps a single Medium in an XmppMessage, registers this holder with the shared
 * UploadStatusObserver and starts UploadDocumentsService. The observer's progress and finish
 * callbacks then drive the circular loader, and finishing unregisters the holder. Tapping the
 * image opens GalleryActivity with the chat id, JID and row position saved by the last setData.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.media.GalleryActivity;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.media.uploader.UploadStatusObserver;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ViewHolderImageRight extends ViewHolder implements UploadStatusObserver.UploadStatusListener {


    @BindView(R.id.image)
    public SimpleDraweeView image;

    @BindView(R.id.text)
    public AppCompatTextView text;

    @BindView(R.id.date)
    public AppCompatTextView date;

    @BindView(R.id.loader)
    public CircleProgressView loader;

    @BindView(R.id.status_image)
    public ImageView statusImage;


    /**
     * Assigned only when an upload is started; it is the single Medium placed in the outgoing
     * XmppMessage.
     */
    Medium media;
    /**
     * chatID and jid are refreshed on each bind and handed to GalleryActivity by showBigImage.
     */
    String chatID, mediaID, jid;
    int cursorPosition;
    int uploadStatus;
    View parentView;

    public ViewHolderImageRight(View parent) {
        super(parent);
        // ButterKnife.bind fills the @BindView fields and wires the image click to showBigImage,
        // so it must run before setData touches any view.
        ButterKnife.bind(this, parent);
        parentView = parent;

    }


    @OnClick(R.id.image)
    void showBigImage() {

        // The extras carry the values from the last setData. Before any bind, chatID and jid are
        // null and the position is 0.
        parentView.getContext().startActivity(new Intent(parentView.getContext(), GalleryActivity.class)
                .putExtra("images-list", chatID).putExtra("JID", jid).putExtra("position", cursorPosition));

    }

    public static ViewHolderImageRight newInstance(View view) {
        return new ViewHolderImageRight(view);
    }

    /**
     * Expects messagesCursor to have a row at cursorPosition with the columns message, JID,
     * status, creationDate and idChat. mediaCursor is closed at the end, so the caller must pass
     * one that is used for this bind only. messagesCursor is left open for the caller.
     */
    public void setData(Cursor mediaCursor, Cursor messagesCursor, int cursorPosition) {

        this.cursorPosition = cursorPosition;

        messagesCursor.moveToPosition(cursorPosition);

        // set the message
        text.setText(messagesCursor.getString(messagesCursor.getColumnIndex("message")));

        jid = messagesCursor.getString(messagesCursor.getColumnIndex("JID"));

        // getImageStatus picks the tick icon. The creationDate below is stored as text and parsed
        // with Long.parseLong, so a non-numeric value throws NumberFormatException.
        statusImage.setImageResource(getImageStatus(messagesCursor.getInt(messagesCursor.getColumnIndex("status"))));

        // set date

        date.setText(MediaActivity.getTimeString(Long.parseLong(messagesCursor.getString(messagesCursor.getColumnIndex("creationDate")))));

        chatID = messagesCursor.getString(messagesCursor.getColumnIndex("idChat"));
        // if message has medium, show it and start uploading when it is still pending

        if (mediaCursor.moveToFirst()) {
            // Only the first media row is read. If the media cursor is empty, the image, loader
            // and upload fields keep whatever the holder's previous bind set.
            uploadStatus = mediaCursor.getInt(mediaCursor.getColumnIndex("uploadState"));

            image.setImageURI(Uri.parse("file://" + mediaCursor.getString(mediaCursor.getColumnIndex("localUrl"))));

            mediaID = mediaCursor.getString(mediaCursor.getColumnIndex("chatID"));

            // Each bind that reads state 1 goes down the upload path. Any other state hides the
            // loader.
            if (mediaCursor.getInt(mediaCursor.getColumnIndex("uploadState")) == 1) {

                XmppMessage msg = new XmppMessage();
                msg.setMsg("");
                ArrayList<Medium> arr = new ArrayList<>();
                media = new Medium();
                media.setId(mediaCursor.getString(mediaCursor.getColumnIndex("idMedia")));
                media.setType(1);
                media.setUrl("");
                media.setThumbUrl("");
                // The Medium's timestamp reuses its media id.
                media.setTimeStamp(media.getId());
                media.setLocalPath(mediaCursor.getString(mediaCursor.getColumnIndex("localUrl")));
                media.setlocalthumbUrl(mediaCursor.getString(mediaCursor.getColumnIndex("localThumbUrl")));

                arr.add(media);
                msg.setMedia(arr);
                // here start upload
                UploadStatusObserver.getInstance().AddListener(this);

                loader.setVisibility(View.VISIBLE);
                // Arguments, in order: chat id, media id, local path, the parceled message, JID,
                // the raw creationDate string, and the media type read from the cursor rather than
                // the 1 set on the Medium.
                UploadDocumentsService.uploadFile(parentView.getContext(), messagesCursor.getString(messagesCursor.getColumnIndex("idChat")), mediaCursor.getString(mediaCursor.getColumnIndex("idMedia")), mediaCursor.getString(mediaCursor.getColumnIndex("localUrl")), Parcels.wrap(msg), jid, messagesCursor.getString(messagesCursor.getColumnIndex("creationDate")), mediaCursor.getInt(mediaCursor.getColumnIndex("type")));
            } else {
                loader.setVisibility(View.GONE);
            }

        }
        mediaCursor.close();

    }

    /**
     * Maps a delivery status to its icon: 2 gives done, 3 gives done_all and 4 gives read. Both 1
     * and any other value, for example 7, give sending_icon.
     */
    public int getImageStatus(int status) {
        switch (status) {
            case 1:
                return com.welletra.happychat.R.drawable.sending_icon;
            case 2:
                return com.welletra.happychat.R.drawable.done;
            case 3:
                return com.welletra.happychat.R.drawable.done_all;
            case 4:
                return com.welletra.happychat.R.drawable.read;
            default:
                return com.welletra.happychat.R.drawable.sending_icon;

        }

    }

    @Override
    public void uploadProgress(UploadStatusObserver.UploadStatusListener upload, int percentage, String id) {
        // Only callbacks whose upload argument is this very holder move the loader. The id
        // argument is not consulted.
        if (upload == this) {

            loader.setValue(percentage);

        }

    }

    @Override
    public void progressFinish(UploadStatusObserver.UploadStatusListener upload, String id) {
        if (upload == this) {
            loader.setVisibility(View.GONE);
            // Unregistering once the upload is finished stops later callbacks from reaching this
            // holder.
            UploadStatusObserver.getInstance().RemoveListener(this);

        }

    }
}
