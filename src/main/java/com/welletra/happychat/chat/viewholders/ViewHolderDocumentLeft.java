/*
 * Shows an incoming document message in a chat list row and drives its download. setData reads the
 * message row from the chat cursor and the attached file from the media cursor, then stores the
 * upload state, the download id and the Medium. initializePlayButton turns that state into the
 * label and spinner. A tap in showBigImage acts on the stored state. The ChatMediaFileListener
 * callbacks are filtered by URL through isBelongToViewHolder and write the new state back through
 * MediaContract, and only the progress callback updates a view directly.
 */
package com.welletra.happychat.chat.viewholders;

import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.R2;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileListener;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileManager;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;
import com.lib.selnenia.filedownloader.DownloadFileInfo;
import com.lib.selnenia.filedownloader.FileDownloader;

import java.io.File;

public class ViewHolderDocumentLeft  extends ViewHolder implements ChatMediaFileListener {
    @BindView(R2.id.nickNameTV)
    TextView nickNameTV;
    @BindView(R2.id.title)
    public AppCompatTextView text;
    @BindView(R2.id.date)
    public AppCompatTextView date;
    @BindView(R2.id.image)
    public ImageView image;
    @BindView(R2.id.text_downloader)
    public AppCompatTextView textView;
    @BindView(R2.id.loader)
    public ProgressBar loader;

    /**
     * Media state from the uploadState column, as the label and click switches treat it: 0
     * compressing, 1 not yet downloaded, 2 downloading, 3 done.
     */
    int uploadStatus;
    /**
     * Downloader task id read from the media row; when the state is 2, showBigImage passes it to
     * resume.
     */
    long idDownloader;
    int cursorPosition;
    String jid;
    String chatID;
    View parentView;
    /**
     * Built from the first media row. The click handler and all five listener callbacks read it,
     * so setData must set it before any of them runs.
     */
    Medium media;
    public ViewHolderDocumentLeft(View parentView) {
        super(parentView);
        ButterKnife.bind(this, parentView);
        this.parentView = parentView;
    }

    public static ViewHolderDocumentLeft newInstance(View parent) {
        return new ViewHolderDocumentLeft(parent);
    }

    /**
     * Fills the row from two cursors. chatMessagecursor is moved to cursorPosition and supplies
     * the text, JID, date and group nickname, and it is left open at that position. cursor is the
     * media query for this message, and only its first row is used. The media cursor is closed
     * before returning, so callers must not reuse it.
     */
    public void setData(final Cursor cursor,final Cursor chatMessagecursor , int cursorPosition) {

        this.cursorPosition = cursorPosition;

        chatMessagecursor.moveToPosition(cursorPosition);

        // The message body is shown first. It is hidden when blank and replaced by the file name
        // below when a media row exists.
        text.setText(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("message")));

        if (text.getText().toString().trim().isEmpty()) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
        }


        jid = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("JID"));
        // creationDate is stored as a string holding a long, so a non-numeric value makes
        // parseLong throw here.
        date.setText(MediaActivity.getTimeString(Long.parseLong(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("creationDate")))));

        if (cursor.moveToFirst()) {

            text.setText(cursor.getString(cursor.getColumnIndex("fileName")));
            text.setVisibility(View.VISIBLE);

            String thumbURL = cursor.getString(cursor.getColumnIndex("thumbUrl"));
            image.setImageURI(thumbURL == null ? null : Uri.parse(thumbURL.startsWith("http") ? thumbURL : "file://" + thumbURL));
            chatID = cursor.getString(cursor.getColumnIndex("chatID"));

            uploadStatus = cursor.getInt(cursor.getColumnIndex("uploadState"));
            idDownloader = cursor.getLong(cursor.getColumnIndex("idDownloader"));
            media = MediaContract.getMediaObject(cursor);

            // In states 1 and 2 the file is still remote or in flight, so the holder registers
            // with the shared ChatMediaFileManager to receive download callbacks. In any other
            // state a file-type icon replaces the thumbnail set above, chosen from localThumbUrl,
            // or from thumbUrl when that is null or empty.
            if (uploadStatus == 1 || uploadStatus == 2) {


                ChatMediaFileManager.getInstance().register(this);


            } else {

                String thumbUrl = cursor.getString(cursor.getColumnIndex("localThumbUrl"));
                thumbUrl = (thumbUrl != null && !thumbUrl.isEmpty()) ? thumbUrl : cursor.getString(cursor.getColumnIndex("thumbUrl"));

                int resId = MediaActivity.getIconForFile(thumbUrl);
                image.setImageResource(resId);


            }
        }

        // A chat is treated as a group when its JID contains conference. The empty-string prefix
        // turns a null JID into the text null, so contains does not throw. Only for groups is the
        // sender nickname shown, in the COLOR column value, which must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (("" + chatMessagecursor.getString(chatMessagecursor.getColumnIndex("JID"))).contains("conference")) {

            nickNameTV.setText(chatMessagecursor.getString(chatMessagecursor.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            String color = chatMessagecursor.getString(chatMessagecursor.getColumnIndex("COLOR"));
            nickNameTV.setTextColor(Color.parseColor(color));

        }


        // Must run after uploadStatus is read so the label matches this row.
        initializePlayButton();

        cursor.close();


    }

     /**
      * Maps uploadStatus to the label and spinner: 1 shows Download, 2 shows DOWNLOADING with the
      * spinner, 3 hides both, and 0 shows COMPRESSING without touching the spinner. Any other
      * value leaves the views unchanged.
      */
     void initializePlayButton() {

        switch (uploadStatus) {

            case 1:

                loader.setVisibility(View.GONE);
                textView.setText("Download");
                textView.setVisibility(View.VISIBLE);

                break;
            case 2:

                loader.setVisibility(View.VISIBLE);
                textView.setText("DOWNLOADING");
                textView.setVisibility(View.VISIBLE);

                break;
            case 3:

                loader.setVisibility(View.GONE);
                textView.setText("");
                textView.setVisibility(View.GONE);


                break;
            case 0:

                textView.setText("COMPRESSING");
                textView.setVisibility(View.VISIBLE);

                break;
        }

    }


    /**
     * A tap opens the file in state 3, resumes the download in state 2 and starts it in state 1
     * (into DCIM/folderPath/<media id>, under the file's name). State 0 does nothing.
     */
    @OnClick(R2.id.linearlayout)
    void showBigImage() {


        switch (uploadStatus) {
            case 1:
                // The target folder is the DCIM directory joined with MediaActivity.folderPath
                // plus the media id, so id 42 gives folderPath42 under DCIM, and the file keeps
                // getFileName. The row is moved to state 2 with that local path before the
                // download starts. The id returned by download is stored as text so a later tap in
                // state 2 can resume it.
                String folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), MediaActivity.folderPath + media.getId()).getPath();
                MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 2, folder + "/" + media.getFileName());
                MediaContract.updateIDdownloader(parentView.getContext(), media.getId(), ChatMediaFileManager.getInstance().download(media.getUrl(), folder, media.getFileName()) + "");
                break;

            //uplaoded successfully or  downloading is finished
            case 3:


                MediaActivity.openDocument(media.getLocalPath(), media.getlocalthumbUrl(), parentView.getContext());

                break;
            case 2:
                try {
                    // If resume throws, the medium drops back to state 1, so the next tap starts a
                    // fresh download.
                    ChatMediaFileManager.getInstance().resume(idDownloader);
                } catch (Exception e) {
                    e.printStackTrace();
                    MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 1, media.getLocalPath());

                }
                break;

        }

    }


    /**
     * Matches a download to this holder by comparing the request URL with the medium's URL,
     * ignoring case. Each callback checks this first and ignores downloads of other files.
     */
    public boolean isBelongToViewHolder(DownloadFileInfo downloadFileInfo) {

        return downloadFileInfo.getRequest().getUrl().equalsIgnoreCase(media.getUrl());
    }


    @Override
    public void notifyOnChatMediaFileError(DownloadFileInfo downloadFileInfo, FileDownloader.ERROR error) {
        if (!isBelongToViewHolder(downloadFileInfo))
            return;
        // A failed download returns the medium to state 1 and records the downloader's local file
        // path.
        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 1, downloadFileInfo.getLocalFilePath());

    }

    @Override
    public void notifyOnChatMediaFilePaused(DownloadFileInfo downloadFileInfo) {
        if (!isBelongToViewHolder(downloadFileInfo))
            return;
    }

    @Override
    public void notifyOnChatMediaFileResumed(DownloadFileInfo downloadFileInfo) {
        if (!isBelongToViewHolder(downloadFileInfo))
            return;

    }

    @Override
    public void notifyOnDownloadFinish(DownloadFileInfo downloadFileInfo) {
        if (!isBelongToViewHolder(downloadFileInfo))
            return;

        // Completion records state 3 and the request's file path, which makes the next tap open
        // the document.
        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 3, downloadFileInfo.getRequest().getFilePath());
    }


    @Override
    public void notifyOnChatMediaFileProgress(DownloadFileInfo downloadFileInfo, int progress) {


        if (!isBelongToViewHolder(downloadFileInfo))
            return;


        // Progress is written straight to the label; a progress of 40 becomes downloading 40%.
        textView.setText("downloading " + progress + "%");

    }


}
