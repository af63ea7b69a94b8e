package com.welletra.happychat.record;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import com.welletra.happychat.xmpp.XmppService;

import java.util.concurrent.TimeUnit;

/**
 * The one player shared by all audio bubbles. It remembers the path it plays and the completion
 * listener last set, so a bubble that takes over can finish the previous one first.
 */
public class MyMediaPlayer extends MediaPlayer {
    private static MyMediaPlayer mediaPlayer;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    private String path;

    public static synchronized MyMediaPlayer getMediaPlayer() {
        if (mediaPlayer == null)
            mediaPlayer = new MyMediaPlayer();
        return mediaPlayer;
    }

    /**
     * True, and the path is remembered, when path differs from the one playing.
     */
    public boolean isLinkChange(String path) {
        if (path != null && path.equals(this.path))
            return false;
        this.path = path;
        return true;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        super.setOnCompletionListener(listener);
    }

    /**
     * Duration in milliseconds as decimal text, "0" when it cannot be read.
     */
    public static String getDurationMediaPlayer(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(XmppService.context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? duration : "0";
        } catch (Exception e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Duration as mm:ss, for example "02:05".
     */
    public static String getTimeMediaPlayer(Uri uri) {
        long millis = Long.parseLong(getDurationMediaPlayer(uri));
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }
}
