/*
 * Shows one incoming audio message in a chat list row and drives its download and playback.
 * setData reads the message row and the media row from two cursors, fills in the date, the sender
 * nickname and the duration, and stores the media state, the local file Uri and the downloader id
 * that later clicks branch on. The play, pause and download buttons go through playAudio,
 * pauseAudio and upload. play hands the Uri to a MyMediaPlayer, and a Handler loop then moves the
 * seek bar and run time every 100 ms until playback stops. Download callbacks are matched by URL
 * and write the new state back through MediaContract without touching the views.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.chat.ChatPageActivity;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileListener;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileManager;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.record.MyMediaPlayer;
import com.welletra.happychat.xmpp.XmppService;
import com.selnenia.kabbani.R;
import com.lib.selnenia.filedownloader.DownloadFileInfo;
import com.lib.selnenia.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Implements ChatMediaFileListener so it can register with ChatMediaFileManager, which setData
 * does only while the media state is 1 or 2.
 */
public class ViewHolderAudioLeft extends ViewHolder implements ChatMediaFileListener {

    /**
     * Row index in cursor2, the message cursor, recorded by setData.
     */
    int cursorPosition;

    /**
     * Delay in milliseconds between seek bar and run time refreshes while playing.
     */
    private static final int AUDIO_PROGRESS_UPDATE_TIME = 100;
    /**
     * Extra completion callbacks that mOnCompletion runs after the row has reset its own controls.
     */
    private ArrayList<OnCompletionListener> mCompletionListeners = new ArrayList<OnCompletionListener>();

    @BindView(R.id.play)
    ImageView mPlayButton;

    @BindView(R.id.nickNameTV)
    TextView nickNameTV;

    @BindView(R.id.date)
    AppCompatTextView mDate;

    @BindView(R.id.media_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.run_time)
    TextView mRunTime;
    @BindView(R.id.total_time)
    TextView mTotalTime;
    /**
     * Message fields read from cursor2 in setData; creationDate holds a number as text and is
     * parsed with Long.parseLong for the date label.
     */
    String chatID, jid, creationDate;


    @BindView(R.id.uploading_image)
    ImageView uploadBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    /**
     * Media record built from the media cursor; upload and the download callbacks use its id and
     * URL, so setData must have run before any of them.
     */
    Medium media;


    @BindView(R.id.pause)
    ImageView mPauseButton;
    /**
     * Fetched lazily in play from MyMediaPlayer.getMediaPlayer() and kept; until the first play it
     * is null, which pause checks for.
     */
    private MyMediaPlayer mMediaPlayer;
    /**
     * Bound to the looper of the thread that builds the holder; it runs the progress loop.
     */
    private Handler mProgressUpdateHandler;
    View parentView;
    Uri mUri;
    // media state: 0 none, 1 not downloaded, 2 downloading, 3 downloaded
    int uploadStatus;
    /**
     * Downloader id stored with the media, which playAudio passes to resume while the state is 2.
     */
    long idDownloader;

    /**
     * Downloads the media into the ChatPageActivity.folderPath folder under the public DCIM
     * directory, naming the file after the current time in milliseconds with an .mp4 suffix. The
     * row is marked state 2 with the target path before the download is queued, and the returned
     * id is saved so that a later play click can resume it.
     */
    @OnClick(R.id.uploading_image)
    void upload() {

        File myDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ChatPageActivity.folderPath);
        String fileName = System.currentTimeMillis() + ".mp4";
        String desNation = myDirectory.getPath();
        MediaContract.updateMediaStatusAndLocalUrl(
                XmppService.context,
                media.getId(),
                2,
                desNation + "/" + fileName);

        Long id = ChatMediaFileManager.getInstance().download(media.getUrl(), desNation, fileName);
        MediaContract.updateIDdownloader(parentView.getContext(), media.getId(), id + "");
    }

    @OnClick(R.id.pause)
    void pauseAudio() {

        pause();
    }

    /**
     * Acts on the state read in setData: state 2 resumes the download, state 3 plays, and clicks
     * in states 0 and 1 do nothing, since in state 1 the upload button starts the download.
     */
    @OnClick(R.id.play)
    void playAudio() {
        switch (uploadStatus) {
            case 0:
                break;
            case 2:
                try {
                    ChatMediaFileManager.getInstance().resume(idDownloader);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If resuming throws, the media goes back to state 1 with its current local
                    // path, which initializePlayButton renders with the download button visible.
                    MediaContract.updateMediaStatusAndLocalUrl(
                            XmppService.context,
                            media.getId(),
                            1,
                            media.getLocalPath());
                }
                break;
            case 1:
                break;
            case 3:
                play();
                break;
        }

    }

    /**
     * Binds the annotated views and click handlers, keeps the row view for its Context and creates
     * the Handler for progress updates.
     */
    public ViewHolderAudioLeft(View holderView) {
        super(holderView);
        ButterKnife.bind(this, holderView);
        parentView = holderView;
        this.mProgressUpdateHandler = new Handler();


    }

    private void fireCustomCompletionListeners(MediaPlayer mp) {

        for (OnCompletionListener onCompletion : this.mCompletionListeners) {
            onCompletion.onCompletion(mp);
        }

    }

    /**
     * Reposts itself every AUDIO_PROGRESS_UPDATE_TIME ms while the player is playing and copies
     * the position in ms to the seek bar and the run time label. Once playback pauses or ends, the
     * next run finds isPlaying false and the loop ends without reposting.
     */
    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            // unbind nulls the views, so a run after unbinding ends here.
            if (mSeekBar == null) {
                return;
            }

            if (mProgressUpdateHandler != null && mMediaPlayer.isPlaying()) {
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                int currentPosition = mMediaPlayer.getCurrentPosition();
                updateRuntime(currentPosition);
                mProgressUpdateHandler.postDelayed(mUpdateProgress, AUDIO_PROGRESS_UPDATE_TIME);
            }
        }
    };

    /**
     * Set on the player by initPlayer. When playback ends it rewinds the seek bar and label to
     * zero, shows the play button again, runs the extra listeners and cancels any pending progress
     * update.
     */
    private OnCompletionListener mOnCompletion = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mSeekBar.setProgress(0);
            updateRuntime(0);
            setPlayable();
            fireCustomCompletionListeners(mp);
            mProgressUpdateHandler.removeCallbacks(mUpdateProgress);
        }
    };

    public static ViewHolderAudioLeft newInstance(View view) {
        return new ViewHolderAudioLeft(view);
    }

    /**
     * cursor is the media query and is closed at the end of this method, so callers must not reuse
     * it. cursor2 is the message cursor; it is moved to position and left open.
     */
    public void setData(final Cursor cursor, Cursor cursor2, int position) {
        cursorPosition = position;
        cursor2.moveToPosition(cursorPosition);
        chatID = cursor2.getString(cursor2.getColumnIndex("idChat"));
        jid = cursor2.getString(cursor2.getColumnIndex("JID"));
        creationDate = cursor2.getString(cursor2.getColumnIndex
                ("creationDate"));
        mDate.setText(MediaActivity.getTimeString(Long.parseLong(creationDate)));
        // This local shadows the jid field, and prefixing "" turns a null JID into the text
        // "null", so contains cannot throw.
        String jid = "" + cursor2.getString(cursor2.getColumnIndex("JID"));
        // Only JIDs containing "conference" show the sender nickname, tinted with the COLOR
        // column, which Color.parseColor must be able to read, for example as #RRGGBB.
        if (jid.contains("conference")) {
            nickNameTV.setText(cursor2.getString(cursor2.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            nickNameTV.setTextColor(Color.parseColor(cursor2.getString(cursor2.getColumnIndex("COLOR"))));
        }


        // Only the first media row is read; with an empty cursor the Uri, state and media keep
        // their earlier values.
        if (cursor.moveToFirst()) {
            String mediaLocation = cursor.getString(cursor.getColumnIndex("localUrl"));
            mUri = null;
            if (mediaLocation != null) {
                if (!mediaLocation.startsWith("file")) {
                    mediaLocation = "file://" + mediaLocation;
                }

                mUri = Uri.parse(mediaLocation);
            }
            uploadStatus = cursor.getInt(cursor.getColumnIndex("uploadState"));
            idDownloader = cursor.getLong(cursor.getColumnIndex("idDownloader"));
            media = MediaContract.getMediaObject(cursor);
            // Registers for download callbacks only while the media still has to be fetched or is
            // being fetched.
            if (uploadStatus == 1 ||
                    uploadStatus == 2)
                ChatMediaFileManager.getInstance().register(this);

        }


        // A missing or empty length falls back to reading the duration from the file through
        // MyMediaPlayer.getTimeMediaPlayer, and only when a local Uri exists.
        if (cursor.getString(cursor.getColumnIndex("length")) == null ||

                cursor.getString(cursor.getColumnIndex("length")).equals("")) {
            if (mUri != null) {
                mTotalTime.setText(MyMediaPlayer.getTimeMediaPlayer(mUri));
            }

        } else {
            // length is taken as milliseconds: 125000 gives 2 minutes and 125 - 120 = 5 seconds,
            // shown as 02:05.
            Long aLong = cursor.getLong(cursor.getColumnIndex("length"));
            mTotalTime.setText(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(aLong),
                    TimeUnit.MILLISECONDS.toSeconds(aLong) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(aLong))));


        }
        // Runs after uploadStatus has been read so that the controls match it.
        initializePlayButton();
        cursor.close();
    }

    /**
     * Maps the state to controls. State 1 shows the overlay and the download button without the
     * spinner. State 2 shows the spinner and hides the download button. State 3 hides the overlay
     * and enables play and pause. State 0 leaves the views as they were.
     */
    void initializePlayButton() {

        switch (uploadStatus) {
            case 0:
                break;
            case 2:
                mPlayButton.setEnabled(false);
                mPauseButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);

                uploadBtn.setVisibility(View.GONE);
                break;
            case 1:
                mPlayButton.setEnabled(false);
                mPauseButton.setEnabled(false);
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);

                uploadBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                mPlayButton.setEnabled(true);
                mPauseButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);

                uploadBtn.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Pauses playback if the media player is playing and shows the play button.
     */
    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayable();
        }
    }

    /**
     * Starts playback of mUri, resetting the shared media player when its source differs.
     *
     * @throws IllegalStateException if the play view or the uri is not set
     */
    public void play() {
        // local variables should be accessible
        if (mPlayButton == null) {
            throw new IllegalStateException("ERROR_PLAYVIEW_NULL");
        }

        if (mUri == null) {
            throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
        }

        // Fetched once and then reused by later calls on this holder.
        if (mMediaPlayer == null) {
            mMediaPlayer = MyMediaPlayer.getMediaPlayer();
        }

        // The Handler runs this only after play returns, and by then start has normally been
        // called, so the first check finds the player playing.
        mProgressUpdateHandler.postDelayed(mUpdateProgress, AUDIO_PROGRESS_UPDATE_TIME);

        // Makes both buttons visible; setPausable at the end hides play again.
        setViewsVisibility();



        // detect change in source uri and reset media player
        if (mMediaPlayer.isLinkChange(mUri.getPath())) {
            // indicate application has 'changed' media in use
            if (mMediaPlayer.onCompletionListener != null) {
                mMediaPlayer.onCompletionListener.onCompletion(mMediaPlayer);
            }

            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }

            // reset returns the player to the idle state, which setDataSource in initPlayer needs.
            mMediaPlayer.reset();
            // The order matters: setTotalTime and initMediaSeekBar read getDuration, which needs
            // the player prepared by initPlayer.
            initPlayer(parentView.getContext());
            setTotalTime();
            updateRuntime(0);
            initMediaSeekBar();
        } else if (mMediaPlayer.isPlaying()) {
            // same media uri and is currently playing - so nothing to do
            return;
        }

        // Reached for a new source, or for the same source while paused, which resumes from where
        // pause left it.
        mMediaPlayer.start();
        setPausable();
    }

    private void setPausable() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.GONE);
        }

        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.VISIBLE);
        }
    }

    private void setViewsVisibility() {
        if (mSeekBar != null) {
            mSeekBar.setVisibility(View.VISIBLE);
        }

        if (mRunTime != null) {
            mRunTime.setVisibility(View.VISIBLE);
        }

        if (mTotalTime != null) {
            mTotalTime.setVisibility(View.VISIBLE);
        }

        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.VISIBLE);
        }

        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the data source and prepares synchronously on the calling thread. Every exception is
     * only printed and the method carries on.
     */
    private void initPlayer(Context context) {

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mMediaPlayer.setDataSource(context, mUri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mMediaPlayer.prepare();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after prepare so that mOnCompletion handles the end of this source.
        mMediaPlayer.setOnCompletionListener(mOnCompletion);

    }

    private void setPlayable() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.VISIBLE);
        }

        if (mPauseButton != null) {
            mPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Formats milliseconds as mm:ss, e.g. 65000 gives 01:05. Minutes are not capped at 59, so
     * 4500000 shows 75:00. Negative values throw.
     */
    private void updateRuntime(int currentLocation) {

        if (mRunTime == null) {
            return;
        }

        if (currentLocation >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) currentLocation),
                    TimeUnit.MILLISECONDS.toSeconds((long) currentLocation) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentLocation))));

            mRunTime.setText(sb);
        } else {
            throw new IllegalArgumentException("ERROR_PLAYTIME_CURRENT_NEGATIVE");
        }
    }

    private void initMediaSeekBar() {
        if (mSeekBar == null) {
            return;
        }

        // The seek bar range is the duration in ms, so its progress is a playback position in ms.
        long duration = mMediaPlayer.getDuration();
        mSeekBar.setMax((int) duration);
        int progress = 0;
        mSeekBar.setProgress(progress);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lets go of the thumb, not during the drag.
                mMediaPlayer.seekTo(seekBar.getProgress());
                updateRuntime(seekBar.getProgress());
            }
        });
    }

    /**
     * Reads the duration from the prepared player; if it is zero, or getDuration threw and left it
     * at 0, the label is set to empty text.
     */
    private void setTotalTime() {
        if (mTotalTime == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();


        long duration = 0;
        if (mMediaPlayer != null) {
            try {
                duration = mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (duration < 0) {
            throw new IllegalArgumentException("ERROR_PLAYTIME_TOTAL_NEGATIVE");
        }
        // calculate total play time in seconds
        if (duration != 0) {

            sb.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        }

        // update to view
        mTotalTime.setText(sb);
    }

    /**
     * Matches a download event to this holder by comparing its request URL with the media URL,
     * ignoring case.
     */
    public boolean isBelongToViewHolder(DownloadFileInfo downloadFileInfo) {
        return downloadFileInfo.getRequest().getUrl().equalsIgnoreCase(this.media.getUrl());

    }

    @Override
    public void notifyOnChatMediaFileProgress(DownloadFileInfo downloadFileInfo, int progress) {

        if (!isBelongToViewHolder(downloadFileInfo)) {
            return;
        }
    }

    @Override
    public void notifyOnChatMediaFilePaused(DownloadFileInfo downloadFileInfo) {

        if (!isBelongToViewHolder(downloadFileInfo)) {
            return;
        }

    }

    @Override
    public void notifyOnChatMediaFileError(DownloadFileInfo downloadFileInfo, FileDownloader.ERROR error) {
        if (!isBelongToViewHolder(downloadFileInfo)) {
            return;
        }
        // On error the media goes back to state 1 and stores the downloader's local file path.
        MediaContract.updateMediaStatusAndLocalUrl(
                XmppService.context,
                media.getId(),
                1,
                downloadFileInfo.getLocalFilePath());
    }

    @Override
    public void notifyOnChatMediaFileResumed(DownloadFileInfo downloadFileInfo) {
        if (!isBelongToViewHolder(downloadFileInfo)) {
            return;
        }
    }

    @Override
    public void notifyOnDownloadFinish(DownloadFileInfo downloadFileInfo) {
        if (!isBelongToViewHolder(downloadFileInfo)) {
            return;
        }
        // On finish the media becomes state 3 with the request's file path. No views are changed
        // here, so the play controls appear only when setData binds the row again.
        MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, media.getId(), 3, downloadFileInfo.getRequest().getFilePath());
    }

}
