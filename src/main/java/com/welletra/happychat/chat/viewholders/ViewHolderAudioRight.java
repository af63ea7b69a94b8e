/*
 * Binds one outgoing audio message row of a chat list: setData reads the message and media rows
 * from two cursors, fills the date, delivery icon and total time, and chooses which controls to
 * show from the media's upload state. A tap on the play view either restarts the upload (state 1)
 * or starts playback (states 2 and 3) through a MyMediaPlayer obtained from
 * MyMediaPlayer.getMediaPlayer(). While playing, a Handler reposts a runnable every 100 ms to move
 * the seek bar and run-time label, and completion resets them and swaps pause back to play.
 * setData must run before play(), because play needs mUri and the upload paths need media, chatID,
 * jid and creationDate.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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
import com.welletra.happychat.R;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.record.MyMediaPlayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

public class ViewHolderAudioRight extends ViewHolder {

    @BindView(R.id.date) public  AppCompatTextView date;
    @BindView(R.id.status_image) public ImageView statusImage;

    /**
     * Delay in milliseconds between progress ticks, so the seek bar and run-time label refresh
     * about ten times a second.
     */
    private static final int AUDIO_PROGRESS_UPDATE_TIME = 100;
    /**
     * Stays null until the first play(), which is the only place that assigns it.
     */
    private MyMediaPlayer mMediaPlayer;
    @BindView(R.id.play) ImageView mPlayButton;
    @BindView(R.id.pause) ImageView mPauseButton;
    /**
     * Extra listeners notified, in insertion order, after this holder has reset its own views on
     * completion.
     */
    private ArrayList<MediaPlayer.OnCompletionListener> mCompletionListeners = new ArrayList<>();
    @BindView(R.id.media_seekbar) SeekBar mSeekBar;
    /**
     * Progress tick: while the player is playing it copies the position in milliseconds to the
     * seek bar and run-time label and reposts itself; once isPlaying() is false it stops
     * rescheduling, so pausing needs no explicit removal.
     */
    private Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            if (mSeekBar == null) return;
            if (mProgressUpdateHandler != null && mMediaPlayer.isPlaying()) {
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                int currentPosition = mMediaPlayer.getCurrentPosition();
                updateRuntime(currentPosition);
                mProgressUpdateHandler.postDelayed(mUpdateProgress, AUDIO_PROGRESS_UPDATE_TIME);
            }

        }
    };
    private Handler mProgressUpdateHandler;
    @BindView(R.id.run_time) TextView mRunTime;
    @BindView(R.id.total_time) TextView mTotalTime;
    /**
     * Installed on the player by initPlayer; rewinds the seek bar and label to zero, shows play,
     * notifies the extra listeners and drops any pending tick so the loop ends.
     */
    private MediaPlayer.OnCompletionListener mOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mSeekBar.setProgress(0);
            updateRuntime(0);
            setPlayable();
            fireCustomCompletionListeners(mp);
            mProgressUpdateHandler.removeCallbacks(mUpdateProgress);
        }
    };

    public ViewHolderAudioRight(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        parentView = itemView;

        // Created on the constructing thread's looper, so every tick runs on that thread.
        mProgressUpdateHandler = new Handler();
    }

    private void fireCustomCompletionListeners(MediaPlayer player) {
        for (MediaPlayer.OnCompletionListener l : mCompletionListeners) {
            l.onCompletion(player);
        }
    }

    /**
     * Shows the play button and hides the pause button,
     * called when the audio stops playing
     */
    private void setPlayable() {
        if (mPlayButton != null) mPlayButton.setVisibility(View.VISIBLE);
        if (mPauseButton != null) mPauseButton.setVisibility(View.GONE);
    }

    /**
     * update the Runtime it self, helps when seeking
     * @param currentMillis the current mills progress
     */
    private void updateRuntime(int currentMillis) {
        if (mRunTime == null) return;

        // Negative positions are rejected with an exception rather than shown.
        if (currentMillis < 0)
            throw new IllegalArgumentException("ERROR_PLAYTIME_CURRENT_NEGATIVE");
        StringBuilder sb = new StringBuilder();
        // Formats as minutes and leftover seconds: 125000 ms gives toMinutes 2 and toSeconds 125
        // minus 120 = 5, shown as 02:05; minutes are not capped, so 3725000 ms shows 62:05.
        sb.append(String.format("%02d:%02d",
                java.util.concurrent.TimeUnit.MILLISECONDS.toMinutes(currentMillis),
                TimeUnit.MILLISECONDS.toSeconds(currentMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentMillis))));
        mRunTime.setText(sb);
    }

    /**
     * Maps the message status column to a delivery icon: 1 sending, 2 done, 3 done_all, 4 read;
     * any other value, including 0, falls back to the sending icon.
     */
    public int getImageStatus(int status) {

        switch (status) {
            case 1:
                return R.drawable.sending_icon;
            case 2:
                return R.drawable.done;
            case 3:
                return R.drawable.done_all;
            case 4:
                return R.drawable.read;
        }
        return R.drawable.sending_icon;
    }


    private void initMediaSeekBar() {
        if (mSeekBar == null) return;

        // The seek bar range is the duration in milliseconds, so progress values and player
        // positions share one unit; this must run after initPlayer has prepared the player.
        long duration = mMediaPlayer.getDuration();
        mSeekBar.setMax((int) duration);
        mSeekBar.setProgress(0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only releasing the thumb seeks, so dragging does not move the player on every
                // progress change; the label is updated at once instead of waiting for the next
                // tick.
                mMediaPlayer.seekTo(seekBar.getProgress());
                updateRuntime(seekBar.getProgress());
            }
        });
    }
    private void setTotalTime() {
        if (mTotalTime == null) return;
        long duration = 0;
        StringBuilder sb = new StringBuilder();
        if (mMediaPlayer != null) {
            try {
                duration = mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A negative duration leaves the label unchanged, while 0, including the value kept after
        // a failed getDuration, sets it to empty text.
        if (duration < 0) return;

        if (duration != 0) {
            sb.append(String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

        }
        mTotalTime.setText(sb);
    }

    @BindView(R.id.uploading_image) ImageView uploadBtn;
    View parentView;
    /**
     * Re-sends the bound medium as the only item of an XmppMessage with empty text, handing it to
     * UploadDocumentsService with the chat id, jid and creationDate read in setData; media must
     * already be set there, or this.media.getId() throws.
     */
    @OnClick(R.id.uploading_image)
    void upload() {
        //Start upload service
        ArrayList<Medium> media;
        XmppMessage mXmppMsg = new XmppMessage();
        mXmppMsg.setMsg("");
        media = new ArrayList<>();
        mXmppMsg.setMedia(media);
        media.add(this.media);

        UploadDocumentsService.uploadFile(parentView.getContext(),chatID, this.media.getId(), this.media.getLocalPath(), Parcels.wrap(mXmppMsg), jid, creationDate, this.media.getType());
    }

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.progress_layout) RelativeLayout progressLayout;

    /**
     * Shows controls for uploadStatus: 1 shows the upload view without the spinner, 2 shows the
     * spinner without the upload view, 3 hides all three; 0 and any other value leave the views as
     * they were.
     */
    void initializePlayButton() {
        //Decide whether we should show the download/upload or the play/pause  icons

        switch (uploadStatus) {
            case 0:
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                uploadBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                uploadBtn.setVisibility(View.GONE);
                break;
            case 3:
                //Done uploading, don't show anything
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                uploadBtn.setVisibility(View.GONE);
                break;
        }
    }
    @OnClick(R.id.pause)
    void pauseAudio() {
        pause();
    }
    @OnClick(R.id.play)
    void playAudio() {
        //Do action depending on the status of the file
        switch (uploadStatus) {
            case 0:
                break;
            // State 1 repeats upload()'s steps, so a tap on play retries the upload instead of
            // playing.
            case 1:
                //Upload failed, try again
                //Start upload service
                ArrayList<Medium> media;
                XmppMessage mXmppMsg = new XmppMessage();
                mXmppMsg.setMsg("");
                media = new ArrayList<>();
                mXmppMsg.setMedia(media);
                media.add(this.media);

                UploadDocumentsService.uploadFile(parentView.getContext(),chatID, this.media.getId(), this.media.getLocalPath(), Parcels.wrap(mXmppMsg), jid, creationDate, this.media.getType());

                break;
            // States 2 and 3 both play from the local uri.
            case 2:
                //Not uploaded Yet
                play();
                break;
            case 3:
                //Done uploading, play
                play();
                break;
        }

    }

    /**
     * pause the audio
     */
    public void pause() {
        // With no player yet nothing changes; otherwise setPlayable runs even when the player was
        // already paused, and the progress runnable stops itself on its next tick.
        if (mMediaPlayer == null) return;

        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        setPlayable();
    }
    /**
     * Local file uri set by setData; play() refuses to run without it.
     */
    Uri mUri;

    /**
     * start the audio playback or resume it if it has been stopped
     */
    public void play() {
        if (mPlayButton == null)
            throw new IllegalStateException("ERROR_PLAYVIEW_NULL");
        if (mUri == null)
            throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
        if (mMediaPlayer == null) mMediaPlayer = MyMediaPlayer.getMediaPlayer();
        // Posted with a 100 ms delay, by which time start() below has normally run, so the tick's
        // isPlaying() check passes and the loop continues.
        mProgressUpdateHandler.postDelayed(mUpdateProgress, AUDIO_PROGRESS_UPDATE_TIME);

        // Makes the seek bar, both labels and both play and pause views visible; setPausable at
        // the end then hides play.
        setViewsVisibility();
        // When isLinkChange returns true for this file's path, the listener stored on the player
        // is notified as if playback had completed, then the player is paused, reset, given this
        // uri and prepared, and the labels and seek bar are rebuilt from the new duration.
        if (mMediaPlayer.isLinkChange(mUri.getPath())) {
            //the file has changed, reset everything
            if (mMediaPlayer.onCompletionListener != null)
                mMediaPlayer.onCompletionListener.onCompletion(mMediaPlayer);

            if (mMediaPlayer.isPlaying())
                mMediaPlayer.pause();
            mMediaPlayer.reset();
            //set the data source again, reset() clears it
            initPlayer(parentView.getContext());

            // These three read the duration of the player prepared by initPlayer, so they must
            // stay after it.
            setTotalTime();
            updateRuntime(0); //reset the runtime
            initMediaSeekBar();
        } else {
            // For the same file, a tap while already playing does nothing; otherwise playback
            // resumes from the seek bar position, which also applies a seek made while paused.
            if (mMediaPlayer.isPlaying()) return;
            mMediaPlayer.seekTo(mSeekBar.getProgress());
        }

        mMediaPlayer.start();
        setPausable();
    }

    /**
     * shows the pause button instead of the play button after starting to play
     */
    private void setPausable() {
        if (mPlayButton != null)
            mPlayButton.setVisibility(View.GONE);
        if (mPauseButton != null)
            mPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * shows the playback views
     */
    private void setViewsVisibility() {
        if (mSeekBar != null)
            mSeekBar.setVisibility(View.VISIBLE);
        if (mRunTime != null)
            mRunTime.setVisibility(View.VISIBLE);
        if (mTotalTime != null)
            mTotalTime.setVisibility(View.VISIBLE);
        if (mPlayButton != null)
            mPlayButton.setVisibility(View.VISIBLE);
        if (mPauseButton != null)
            mPauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * setAudioStreamType comes before setDataSource and prepare as MediaPlayer requires; each
     * failure is printed and swallowed, so prepare is still attempted after a failed setDataSource
     * and the completion listener is installed in every case.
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
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mMediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.setOnCompletionListener(mOnCompletion);
    }
    /**
     * Message context filled by setData and passed to the upload service.
     */
    String chatID;
    String jid;
    String creationDate;
    int cursorPosition;
    Medium media;
    /**
     * Upload state column of the media row, driving both initializePlayButton and playAudio.
     */
    int uploadStatus;
    public static ViewHolderAudioRight newInstance(View parent)
    {
        return new ViewHolderAudioRight(parent);
    }
    public void setData(Cursor mediaCursor, Cursor messagesCursor, int position) {
        this.cursorPosition = position;

        // The messages cursor is positioned at the adapter position, while the media cursor is
        // read only at its first row.
        messagesCursor.moveToPosition(position);
        chatID = messagesCursor.getString(messagesCursor.getColumnIndex("idChat"));
        jid = messagesCursor.getString(messagesCursor.getColumnIndex("JID"));
        creationDate = messagesCursor.getString(messagesCursor.getColumnIndex("creationDate"));

        statusImage.setImageResource(getImageStatus(messagesCursor.getInt(messagesCursor.getColumnIndex("status"))));;
        // creationDate must be a numeric string, since it is parsed as a long for the date label.
        date.setText(MediaActivity.getTimeString(Long.parseLong(creationDate)));

        // If the media cursor is empty, mUri, uploadStatus and media keep the values from the
        // previous bind.
        if(mediaCursor.moveToFirst())
        {
            String localUrl = mediaCursor.getString(mediaCursor.getColumnIndex("localUrl"));
            if(!localUrl.startsWith("file"))
            {
                localUrl = "file://" + localUrl;
            }
            mUri = Uri.parse(localUrl);

            //Decide whether we should show the download/upload or the play/pause  icons
            uploadStatus = mediaCursor.getInt(mediaCursor.getColumnIndex("uploadState"));

            media = MediaContract.getMediaObject(mediaCursor);

            // A missing or empty length is measured from the file with
            // MyMediaPlayer.getDurationMediaPlayer, whose string result is parsed as milliseconds
            // and shown, then written back to the media row by idMedia and announced with
            // notifyChange so later binds read it from the cursor.
            if(mediaCursor.getString(mediaCursor.getColumnIndex("length")) == null ||
                    mediaCursor.getString(mediaCursor.getColumnIndex("length")).equals("")
                    )
            {
                //Length is unknown, try to find it
                Long runTime = Long.parseLong(MyMediaPlayer.getDurationMediaPlayer(mUri));
                mTotalTime.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(runTime),
                        TimeUnit.MILLISECONDS.toSeconds(runTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(runTime))));


                ContentValues values = new ContentValues();
                values.put("length", runTime.toString());

                String mediaId = mediaCursor.getString(mediaCursor.getColumnIndex("idMedia"));
                parentView.getContext().getContentResolver().update(MediaContract.Entry.CONTENT_URI, values, "idMedia=?", new String[]{String.valueOf(mediaId)});

                parentView.getContext().getContentResolver().notifyChange(MediaContract.Entry.CONTENT_URI, null, false);
            }
            else
            {
                // The stored length is read as milliseconds, so 65000 shows 01:05.
                Long runTime = mediaCursor.getLong(mediaCursor.getColumnIndex("length"));

                mTotalTime.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(runTime),
                        TimeUnit.MILLISECONDS.toSeconds(runTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(runTime))));
            }
        }
        initializePlayButton();

        // The media cursor is closed here, so callers must pass one they no longer need; the
        // messages cursor stays open.
        mediaCursor.close();
    }
}
