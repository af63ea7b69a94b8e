/*
 * Shows an outgoing document message and lets the sender retry the upload or open the file.
 * setData reads the text, delivery status, chat id, JID and creation date from the message row. It
 * reads the file name, upload state, Medium and an icon from the first media row.
 * initializePlayButton maps the upload state onto the label and spinner. A tap on main_layout
 * re-sends the file through UploadDocumentsService in state 1, using the fields setData stored,
 * and opens the file in states 2 and 3.
 */
package com.welletra.happychat.chat.viewholders;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.R;
import com.welletra.happychat.R2;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.MediaContract;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

public class ViewHolderDocumentRight extends ViewHolder {
    @BindView(R2.id.title)
    public AppCompatTextView text;
    @BindView(R2.id.status_image)
    public ImageView statusImage;
    @BindView(R2.id.date)
    public AppCompatTextView date;
    @BindView(R2.id.image)
    public ImageView image;
    @BindView(R2.id.text_downloader)
    public AppCompatTextView textView;
    @BindView(R2.id.loader)
    public ProgressBar loader;

    /**
     * Upload state from uploadState, as the label switch shows it: 0 compressing, 1 upload
     * pending, 2 uploading, 3 uploaded.
     */
    int uploadStatus;
    int cursorPosition;
    String jid;
    String creationDate;
    String chatID;
    View parentView;
    Medium media;

    public ViewHolderDocumentRight(View parentView) {
        super(parentView);
        ButterKnife.bind(this, parentView);
        this.parentView = parentView;
    }


    public static ViewHolderDocumentRight newInstance(View parent) {
        return new ViewHolderDocumentRight(parent);
    }

    /**
     * chatMessagecursor is moved to cursorPosition and left there. Only the first media row is
     * read, and the media cursor is closed before returning.
     */
    public void setData(final Cursor cursor,final Cursor chatMessagecursor, int cursorPosition) {

        this.cursorPosition = cursorPosition;
        chatMessagecursor.moveToPosition(cursorPosition);

        text.setText(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("message")));

        if (text.getText().toString().trim().isEmpty()) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }

        statusImage.setImageResource(getImageStatus(chatMessagecursor.getInt(chatMessagecursor.getColumnIndex("status"))));

        chatID = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("idChat"));
        jid = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("JID"));
        // Kept as the raw string because playVideo forwards it unchanged to the upload service;
        // only the displayed copy is parsed to a long.
        creationDate = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("creationDate"));

        date.setText(MediaActivity.getTimeString(Long.parseLong(creationDate)));


        if (cursor.moveToFirst()) {


            text.setText(cursor.getString(cursor.getColumnIndex("fileName")));
            text.setVisibility(View.VISIBLE);
            String    thumbUrl = cursor.getString(cursor.getColumnIndex("localThumbUrl"));
            thumbUrl = (thumbUrl != null && !thumbUrl.isEmpty()) ? thumbUrl : cursor.getString(cursor.getColumnIndex("thumbUrl"));


            uploadStatus = cursor.getInt(cursor.getColumnIndex("uploadState"));

            media = MediaContract.getMediaObject(cursor);
            // When both thumbnail columns are empty, the icon type comes from the local file. The
            // file is wrapped in a content URI through the app's FileProvider authority and its
            // MIME type is resolved. getApplicationType's result then goes to getIconForFile in
            // place of a URL.
            if (thumbUrl == null) {

                File file = new File(cursor.getString(cursor.getColumnIndex("localUrl")));

                Uri photo = FileProvider.getUriForFile(parentView.getContext(), "com.welletra.happychat.provider", file);
                thumbUrl = MediaActivity.getApplicationType(MediaActivity.getMimeType(parentView.getContext(), photo));
            }
            int resId = MediaActivity.getIconForFile(thumbUrl);
            image.setImageResource(resId);


        }


        initializePlayButton();

        cursor.close();


    }

    @OnClick(R2.id.image)
    void showBigImage() {



    }

    /**
     * Maps delivery status to an icon: 1 sending, 2 done, 3 done_all, 4 read. Any other value,
     * including 0, shows the sending icon.
     */
    public int getImageStatus(int archive) {

        switch (archive) {
            case 1:
                return R.drawable.sending_icon;
            case 2:
                return R.drawable.done;
            case 3:
                return R.drawable.done_all;
            case 4:
                return R.drawable.read;
            default:
                return R.drawable.sending_icon;
        }
    }

    /**
     * Acts on the state stored by setData, so it must not run before setData. In state 1 it builds
     * a new XmppMessage with empty text carrying this single Medium, wraps it with Parcels and
     * hands it to UploadDocumentsService with the chat id, JID, original creation date and media
     * type.
     */
    @OnClick(R2.id.main_layout)
    void playVideo() {

        switch (uploadStatus) {


            case 1:

                // This local list shadows the media field, hence this.media in the lines below.
                ArrayList<Medium> media = new ArrayList<>();

                XmppMessage xmppMessage = new XmppMessage();

                xmppMessage.setMsg("");

                xmppMessage.setMedia(media);

                media.add(this.media);

                UploadDocumentsService.uploadFile(parentView.getContext(), chatID, this.media.getId(), this.media.getLocalPath(), Parcels.wrap(xmppMessage), jid, creationDate, this.media.getType());

                              break;
            case 2:


                MediaActivity.openDocument(this.media.getLocalPath(), this.media.getlocalthumbUrl(), parentView.getContext());

                break;
            case 3:


                MediaActivity.openDocument(this.media.getLocalPath(), this.media.getlocalthumbUrl(), parentView.getContext());

                break;
        }

    }

    /**
     * Same pattern as the incoming holder but with upload labels; here state 0 also shows the
     * spinner.
     */
    void initializePlayButton() {

        switch (uploadStatus) {

            case 1:

                loader.setVisibility(View.GONE);
                textView.setText("upload");
                textView.setVisibility(View.VISIBLE);

                break;
            case 2:

                loader.setVisibility(View.VISIBLE);
                textView.setText("uploading");
                textView.setVisibility(View.VISIBLE);

                break;
            case 3:

                loader.setVisibility(View.GONE);
                textView.setText("");
                textView.setVisibility(View.GONE);

                break;

            case 0:

                loader.setVisibility(View.VISIBLE);
                textView.setText("COMPRESSING");
                textView.setVisibility(View.VISIBLE);

                break;
        }

    }
}
