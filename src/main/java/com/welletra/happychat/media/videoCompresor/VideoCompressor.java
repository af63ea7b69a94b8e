/*
 * Runs as an AsyncTask. doInBackground saves the video's first sync frame as a JPEG thumbnail at
 * thumbPath. onPostExecute, on the main thread, records the file and thumbnail in the media table
 * and starts the upload service with the original file. The upload goes ahead whether or not a
 * thumbnail was made.
 */
package com.welletra.happychat.media.videoCompresor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.Log;

import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;

import java.io.File;
import java.io.FileOutputStream;

import org.parceler.Parcels;

/**
 * Prepares a chosen video for sending: writes its first frame as the thumbnail, records the file
 * to upload and starts the upload. No codec library is available, so the video is sent as it is.
 */
public class VideoCompressor extends AsyncTask<Void, Void, Boolean> {
    private final File original;
    private final String thumbPath, idMedia, chatID, toJid, creationDate;
    private final XmppMessage xmppMessage;

    public VideoCompressor(File original, String thumbPath, String idMedia, XmppMessage xmppMessage, String chatID, String toJid, String creationDate) {
        this.original = original;
        this.thumbPath = thumbPath;
        this.idMedia = idMedia;
        this.xmppMessage = xmppMessage;
        this.chatID = chatID;
        this.toJid = toJid;
        this.creationDate = creationDate;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Opening the output stream first creates the thumbnail file even when no frame can be
        // read.
        try (FileOutputStream out = new FileOutputStream(thumbPath)) {
            retriever.setDataSource(original.getPath());
            // Takes the first sync frame at or after time 0.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
            // Uses JPEG quality 80. The result is false when there is no frame or compression
            // fails.
            return frame != null && frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            Log.e("VideoCompressor", "thumbnail failed", e);
            return false;
        } finally {
            try {
                // Errors from release are ignored so they cannot replace the result already
                // returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean hasThumb) {
        // An empty thumbnail path records a video that has no thumbnail.
        MediaContract.setMediaCompressed(XmppService.context, idMedia, original.getPath(), hasThumb ? thumbPath : "");
        // The message is wrapped with Parceler so it can travel to the service.
        UploadDocumentsService.uploadFile(XmppService.context, chatID, idMedia, original.getPath(), Parcels.wrap(xmppMessage), toJid, creationDate, 2);
    }
}
