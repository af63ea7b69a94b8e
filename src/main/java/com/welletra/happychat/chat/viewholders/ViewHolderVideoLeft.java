/*
 * Shows an incoming video message and drives its download. setData reads a row from the message
 * cursor and the first row of a separate media cursor, then stores the media record, its upload
 * state, chat id and downloader id. It also registers the holder with ChatMediaFileManager while a
 * download is possible or running. The state, 0 to 3, picks the overlay in initializePlayButton
 * and the action of a tap in showBigImage. The download callbacks write new states and file paths
 * through MediaContract, while progress callbacks update the circular loader directly.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.chat.ChatPageActivity;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileListener;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileManager;
import com.welletra.happychat.media.GalleryActivity;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.selnenia.filedownloader.DownloadFileInfo;
import com.lib.selnenia.filedownloader.FileDownloader;

import java.io.File;

import pl.droidsonroids.gif.GifTextView;

/**
 * Listens to ChatMediaFileManager, which may report any file, so each callback first checks that
 * the file is this holder's.
 */
public class ViewHolderVideoLeft extends ViewHolder implements ChatMediaFileListener {

    @BindView(R.id.text)
    public AppCompatTextView text;
    @BindView(R.id.gif_image)
    public GifTextView gifTextView;
    @BindView(R.id.date)
    public AppCompatTextView date;
    @BindView(R.id.image)
    public SimpleDraweeView image;
    @BindView(R.id.play)
    public ImageView play;
    @BindView(R.id.text_downloader)
    public AppCompatTextView textView;
    @BindView(R.id.loader)
    public CircleProgressView loader;
    @BindView(R.id.nickNameTV)
    TextView nickNameTV;

    /**
     * Copied from the media row's uploadState; the overlay shows 0 as "COMPRESSING", 1 as
     * "Download", 2 as "DOWNLOADING" and 3 as playable.
     */
    int uploadStatus;
    int cursorPosition;
    String jid;
    String chatID;
    /**
     * Identifier returned by ChatMediaFileManager.download and saved through MediaContract;
     * showBigImage resumes with it in state 2.
     */
    long idDownloader;
    /**
     * Set only when the media cursor has a row; showBigImage and the callbacks read its id, URL
     * and local path.
     */
    Medium media;
    View parentView;

    @OnClick(R.id.image)
    void showBigImage() {

        // A tap in state 0 does nothing.
        switch (uploadStatus) {
            case 0:
                break;
            case 1:

                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ChatPageActivity.folderPath);
                // The file name is the current time in milliseconds plus ".mp4", for example
                // "1700000000000.mp4", which keeps repeated downloads apart.
                String name = System.currentTimeMillis() + ".mp4";
                String path = folder.getPath();
                // The row moves to state 2 with its future local path before the download starts.
                MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 2, path + "/" + name);
                Long id = ChatMediaFileManager.getInstance().download(media.getUrl(), path, name);
                // The downloader id is stored as text; a later bind reads it back as idDownloader.
                MediaContract.updateIDdownloader(parentView.getContext(), media.getId(), id + "");
                break;
            case 2:
                try {

                    // If resuming throws, the row goes back to state 1 so that the next tap starts
                    // a fresh download.
                    ChatMediaFileManager.getInstance().resume(idDownloader);
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 1, media.getLocalPath());
                }
                break;
            case 3:
                // Opens the gallery with the chat id, the JID and this row's position, so it can
                // show the whole chat's media starting at this item.
                parentView.getContext().startActivity(new Intent(parentView.getContext(), GalleryActivity.class).putExtra("images-list", chatID).putExtra("JID", jid).putExtra("position", cursorPosition));
                break;

        }

    }


    public ViewHolderVideoLeft(View view) {
        super(view);
        ButterKnife.bind(this, view);
        parentView = view;
    }

    public static ViewHolderVideoLeft newInstance(View v) {
        return new ViewHolderVideoLeft(v);
    }


    /**
     * Must be given a media cursor for this message; it is closed at the end whether or not it had
     * a row.
     */
    public void setData(Cursor media, Cursor msg, int pos) {
        cursorPosition = pos;
        msg.moveToPosition(pos);

        text.setText(msg.getString(msg.getColumnIndex("message")));

        // A video without a caption hides the text view, so a blank or whitespace-only message
        // takes no space.
        if (text.getText().toString().trim().isEmpty())
            text.setVisibility(View.GONE);
        else text.setVisibility(View.VISIBLE);

        jid = msg.getString(msg.getColumnIndex("JID"));

        date.setText(MediaActivity.getTimeString(Long.parseLong(msg.getString(msg.getColumnIndex("creationDate")))));

        // Only the first media row is read; with no row the fields keep their previous values.
        if (media.moveToFirst()) {
            String url = media.getString(media.getColumnIndex("thumbUrl"));
            if (url != null) {
                image.setImageURI(Uri.parse(url.startsWith("http") ? url : "file://" + url));
            }
            chatID = media.getString(media.getColumnIndex("chatID"));

            uploadStatus = media.getInt(media.getColumnIndex("uploadState"));

            idDownloader = media.getLong(media.getColumnIndex("idDownloader"));

            this.media = MediaContract.getMediaObject(media);
            // Only states 1 and 2 register for file events, because only then can a download start
            // or send progress.
            if (uploadStatus == 2 || uploadStatus == 1)
                ChatMediaFileManager.getInstance().register(this);
        }

        text.setText(msg.getString(msg.getColumnIndex("message")));
        if ((msg.getString(msg.getColumnIndex("JID")) + "").contains("conference")) {
            nickNameTV.setText(msg.getString(msg.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            nickNameTV.setTextColor(Color.parseColor(msg.getString(msg.getColumnIndex("COLOR"))));
        }

        initializePlayButton();
        // Closes the media cursor, which the caller must not reuse.
        media.close();

    }

    void initializePlayButton() {
        // States outside 0 to 3 leave the overlay unchanged.
        switch (uploadStatus) {
            case 0:
                play.setImageResource(com.welletra.happychat.R.drawable.ic_video_play);
                gifTextView.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                textView.setText("COMPRESSING");
                textView.setVisibility(View.VISIBLE);
                break;
            case 1:
                loader.setVisibility(View.GONE);
                play.setImageResource(com.welletra.happychat.R.drawable.chat_download);
                gifTextView.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                textView.setText("Download");
                break;
            case 2:
                loader.setVisibility(View.VISIBLE);
                play.setImageResource(com.welletra.happychat.R.drawable.chat_download);
                gifTextView.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                textView.setText("DOWNLOADING");
                break;
            case 3:

                loader.setVisibility(View.GONE);
                play.setImageResource(com.welletra.happychat.R.drawable.chat_play);

                gifTextView.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                textView.setText("");
                textView.setVisibility(View.GONE);
                break;
        }

    }

    public boolean isBelongToViewHolder(DownloadFileInfo file) {

        // Ownership is decided only by a case-insensitive match of the download URL with the media
        // URL.
        if (!file.getRequest().getUrl().equalsIgnoreCase(media.getUrl())) return false;
        return true;
    }

    @Override
    public void notifyOnChatMediaFileError(DownloadFileInfo file, FileDownloader.ERROR error) {
        if (!isBelongToViewHolder(file)) return;
        // On error the row goes back to state 1 and records the file's local path, so the next tap
        // retries the download.
        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 1, file.getLocalFilePath());
    }

    @Override
    public void notifyOnChatMediaFilePaused(DownloadFileInfo file) {

        // Pause and resume events only pass the ownership check and change nothing.
        if (!isBelongToViewHolder(file)) return;
    }

    @Override
    public void notifyOnChatMediaFileResumed(DownloadFileInfo file) {
        if (!isBelongToViewHolder(file)) return;
    }

    @Override
    public void notifyOnDownloadFinish(DownloadFileInfo file) {
        if (!isBelongToViewHolder(file)) return;
        // On finish the row moves to state 3 with the request's file path, which makes a tap open
        // the gallery.
        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 3, file.getRequest().getFilePath());
    }

    @Override
    public void notifyOnChatMediaFileProgress(DownloadFileInfo file, int progress) {
        if (!isBelongToViewHolder(file)) return;
        // The loader shows the percentage, for example 42 for 42%.
        textView.setText("downloading " + progress + "%");
        textView.setVisibility(View.GONE);
        loader.setValue(progress);
        loader.setText(progress + "");
    }

}
