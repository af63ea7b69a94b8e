/*
 * Shows an outgoing video message in a chat row and drives its upload. setData fills the caption,
 * delivery tick and time from the messages cursor, reads the thumbnail and upload state from the
 * media cursor, and sets the play button, loader and label through initializePlayButton. When the
 * state is 1, either at bind time or on a tap of play, the holder registers with the shared
 * UploadStatusObserver, stores state 2 and hands the file to UploadDocumentsService. Progress
 * callbacks then fill the loader until progressFinish hides it and unregisters. In states 2 and 3
 * a tap opens GalleryActivity at this row's position.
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
import com.welletra.happychat.R;
import com.welletra.happychat.R2;
import com.welletra.happychat.media.GalleryActivity;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.media.uploader.UploadStatusObserver;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.droidsonroids.gif.GifTextView;

public class ViewHolderVideoRight extends ViewHolder implements UploadStatusObserver.UploadStatusListener{
    @BindView(R2.id.text)
    public AppCompatTextView text;
    @BindView(R2.id.status_image)
            public ImageView statusImage;
    @BindView(R2.id.date)
                public AppCompatTextView date;
    @BindView(R2.id.loader)
    public CircleProgressView loader;
    @BindView(R2.id.gif_image)
    public GifTextView gifTextView;
    @BindView(R2.id.image)
    public SimpleDraweeView image;
    @BindView(R2.id.play)
    public ImageView play;
    @BindView(R2.id.text_downloader)
    public AppCompatTextView textView;
    /**
     * Upload state from the media row's uploadState column. initializePlayButton shows 0 as
     * compressing, 1 as ready to upload, 2 as uploading and 3 as playable, and playVideo branches
     * on the same values.
     */
    int uploadStatus;
    View parentView;
    String jid;
    String chatID;
    String creationDate;
    Medium media;
    /**
     * Adapter position of this row, passed to GalleryActivity as its starting position.
     */
    int cursorPosition;

    public static ViewHolderVideoRight newInstance(View rowRoot) {
       return new ViewHolderVideoRight(rowRoot);
    }


    public ViewHolderVideoRight(View rowRoot) {
        super(rowRoot);
        // Fills every @BindView field and attaches the click handlers, so it must run before any
        // view field is used.
        ButterKnife.bind(this, rowRoot);
        // Kept for its context, which starts the gallery activity and the upload service.
        parentView=rowRoot;
    }

    public void setData(Cursor cursorImages, Cursor messagesCursor, int position) {
        cursorPosition=position;
        // The caller keeps ownership of messagesCursor; only its position is changed here.
        messagesCursor.moveToPosition(position);
        String txt=messagesCursor.getString(messagesCursor.getColumnIndex("message"));
        text.setText(txt);
        // The caption is trimmed before the check, so a caption of only spaces is hidden too.
        if (text.getText().toString().trim().isEmpty()) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }
        statusImage.setImageResource(getImageStatus(messagesCursor.getInt(messagesCursor.getColumnIndex("status"))));
        chatID = messagesCursor.getString(messagesCursor.getColumnIndex("idChat"));
                jid = messagesCursor.getString(messagesCursor.getColumnIndex("JID"));
        creationDate=messagesCursor.getString(messagesCursor.getColumnIndex("creationDate"));
       // creationDate must hold epoch milliseconds as digits, or Long.parseLong throws
       // NumberFormatException.
       date.setText(MediaActivity.getTimeString(Long.parseLong(creationDate)));

        // Only the first media row is read; an empty cursor skips the thumbnail, buttons and
        // upload logic.
        if (cursorImages.moveToFirst()) {
            String localThumbUrl=cursorImages.getString(cursorImages.getColumnIndex("localThumbUrl"));
            // A local thumbnail path is preferred, and the remote thumbUrl is used only when the
            // local one is null or empty.
            if(localThumbUrl==null || localThumbUrl.isEmpty())
                localThumbUrl=cursorImages.getString(cursorImages.getColumnIndex("thumbUrl"));
            if (localThumbUrl != null && !localThumbUrl.equalsIgnoreCase("")) {
                if (localThumbUrl.startsWith("http")) {
                    image.setImageURI(Uri.parse(localThumbUrl));
                } else {
                    image.setImageURI(Uri.parse("file://" + localThumbUrl));
                }
            }
            uploadStatus= cursorImages.getInt(cursorImages.getColumnIndex("uploadState"));
            // The Medium is built while the cursor is still open, since it is closed two lines
            // below.
            media = MediaContract.getMediaObject(cursorImages);
            initializePlayButton();
            // cursorImages is closed in both branches, so the caller must not use it after
            // setData.
            cursorImages.close();
            loader.setClickable(false);
            if (media.getCompressedLink()!=null && !media.getCompressedLink().isEmpty()) {
                // waiting for upload: start it now
                if(uploadStatus== 1) {
                    ArrayList<Medium> lstMedia = new ArrayList<>();
                    XmppMessage message = new XmppMessage();
                    message.setMsg("");
                    message.setMedia(lstMedia);
                    lstMedia.add(media);
                    // Shows the file name from the last slash on, so /storage/v/clip.mp4 becomes
                    // /clip.mp4.
                    text.setText(media.getCompressedLink().substring(media.getCompressedLink().lastIndexOf("/")));
                    text.setVisibility(View.VISIBLE);
                    // Registering before the upload starts lets this holder receive progress from
                    // the first callback.
                    UploadStatusObserver.getInstance().AddListener(this);
                    // Stores state 2 for this media id, so a later bind that reads the stored
                    // state will not start the same upload again.
                    MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 2, "");
                    UploadDocumentsService.uploadFile(parentView.getContext(), chatID, media.getId(), media.getCompressedLink(), Parcels.wrap(message), jid, creationDate, media.getType());
                }
            }
        } else {
            cursorImages.close();
        }
    }


    @OnClick(R2.id.image)
    void showBigImage() {
    }

    @OnClick(R2.id.play)
    void playVideo() {

        // Any state other than 1, 2 or 3 does nothing on tap.
        switch (uploadStatus){
            case 3:
                parentView.getContext().startActivity(new Intent(parentView.getContext(), GalleryActivity.class).putExtra("images-list", chatID).putExtra("JID", jid).putExtra("position",cursorPosition));
                break;
            case 2:
                parentView.getContext().startActivity(new Intent(parentView.getContext(), GalleryActivity.class).putExtra("images-list", chatID).putExtra("JID", jid).putExtra("position",cursorPosition));
                break;
            case 1:
                // With no compressed file to send, a tap in state 1 does nothing.
                if (media.getCompressedLink()!=null && !media.getCompressedLink().isEmpty()) {
                    ArrayList<Medium> lstMedia = new ArrayList<>();
                    XmppMessage message = new XmppMessage();
                    message.setMsg("");
                    message.setMedia(lstMedia);
                    lstMedia.add(media);
                    UploadStatusObserver.getInstance().AddListener(this);
                    // Setting the field before the upload makes a second tap open the gallery
                    // rather than start another upload.
                    uploadStatus = 2;
                    MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 2, "");
                    UploadDocumentsService.uploadFile(parentView.getContext(), chatID, media.getId(), media.getCompressedLink(), Parcels.wrap(message), jid, creationDate, media.getType());

                }
                break;

        }

    }

    /**
     * Maps a message delivery status to its tick drawable. Unknown values fall back to the sending
     * icon.
     */
    public int getImageStatus(int status) {
        switch (status) {
            case 1: // message loading or sending
                return R.drawable.sending_icon;
            case 2://message sent;
                return R.drawable.done;
            case 3: //message sent and received by peer
                return R.drawable.done_all;
            case 4://message sent and received by peer and seen.
                return R.drawable.read;
            default:
                return R.drawable.sending_icon;
        }
    }
    /**
     * Any value other than 0 to 3 leaves the button, loader and label as they were.
     */
    void initializePlayButton(){
        switch (uploadStatus){
            case 3:
                loader.setVisibility(View.GONE);
                play.setImageResource(R.drawable.chat_play);
                gifTextView.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                textView.setText("");
                textView.setVisibility(View.GONE);
                break;
            case 2:
                loader.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.chat_upload);
                gifTextView.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                textView.setText("uploading");
                textView.setVisibility(View.VISIBLE);
                break;
            case 0:
                loader.setVisibility(View.VISIBLE);
                play.setImageResource(R.drawable.chat_upload);
                gifTextView.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                textView.setText("COMPRESSING");
                textView.setVisibility(View.VISIBLE);
                break;
            case 1:
                loader.setVisibility(View.GONE);
                play.setImageResource(R.drawable.chat_upload);
                gifTextView.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                textView.setText("upload");
                textView.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Compares without case against the bound media's compressed file path; setData must have set
     * media first.
     */
    public boolean isBelongToViewHolder(String compressedLink) {

        return compressedLink.equalsIgnoreCase(media.getCompressedLink());
    }

    @Override
    public void uploadProgress(UploadStatusObserver.UploadStatusListener uploadStatusListener, int progress,String compressedLink) {
        // The observer may report to every registered holder, so only calls addressed to this
        // instance are handled.
        if(uploadStatusListener == this){
            // The loader only moves forward; a late report of 40 after 60 is ignored.
            if(progress>loader.getCurrentValue())
                loader.setValue(progress);
        }
    }

    @Override
    public void progressFinish(UploadStatusObserver.UploadStatusListener uploadStatusListener,String compressedLink) {
        if(uploadStatusListener == this) {
            loader.setVisibility(View.GONE);
            // Unregistering here stops further calls from the observer once this upload is done.
            UploadStatusObserver.getInstance().RemoveListener(this);

        }
    }
}
