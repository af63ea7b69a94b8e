/*
 * Runs one recording gesture for a RecordButton. onActionDown checks permissions and starts a
 * timer, and onActionMove tracks the horizontal slide, cancelling once it passes cancelBounds.
 * onActionUp stops the gesture and reports either a finished or a too-short recording. The
 * recording flag is set only on a permitted down. Each ending path clears it through stop before
 * calling the listener, so only one of cancel, finish or too-short is reported per press. While
 * recording, the timer text refreshes once a second through the view's own message queue.
 */
package com.welletra.happychat.recorderSlide;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Shown while the record button is held: a mic, the elapsed time and the slide-to-cancel hint.
 * Sliding the button further than the cancel bounds cancels; releasing finishes the recording.
 */
public class RecordView extends LinearLayout {
    private Activity activity;
    private final ImageView smallMic;
    private final TextView timer;
    private final TextView slideToCancel;
    /**
     * Stored in pixels; setCancelBounds converts the dp it receives.
     */
    private float cancelBounds;
    /**
     * When true, a release under one second is reported through onFinish instead of
     * onLessThanSecond.
     */
    private boolean lessThanSecondAllowed;
    private boolean recording;
    /**
     * Raw resource ids; 0 means no sound is played.
     */
    private int startSound, finishSound, errorSound;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect the measured length.
     */
    private long startTime;
    /**
     * Raw screen X at the down. Since the button's own translation does not change raw
     * coordinates, moving the button does not shift this reference.
     */
    private float startX;
    private OnRecordListener recordListener;
    private OnBasketAnimationEnd basketAnimationEnd;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, 125000 ms elapsed gives 125 s, which is shown as 02:05.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // The runnable reposts itself only while recording. stop also removes any pending
            // post, so the display stops updating.
            if (recording)
                postDelayed(this, 1000);
        }
    };

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        smallMic = new ImageView(context);
        smallMic.setImageResource(android.R.drawable.ic_btn_speak_now);
        timer = new TextView(context);
        slideToCancel = new TextView(context);
        slideToCancel.setGravity(Gravity.CENTER);
        addView(smallMic);
        addView(timer);
        // Zero width with weight 1 lets the hint take whatever width remains after the mic and the
        // timer.
        addView(slideToCancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The 130 dp default is converted to pixels; at density 2.0 that is 260 px.
        setCancelBounds(130);
        // Hidden until a recording starts.
        setVisibility(GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Distance in dp the button must slide to cancel.
     */
    public void setCancelBounds(float cancelBounds) {
        // For example, 100 dp at density 3.0 becomes 300 px. A later call replaces the value.
        this.cancelBounds = cancelBounds * getResources().getDisplayMetrics().density;
    }

    public void setSmallMicColor(int color) {
        smallMic.setColorFilter(color);
    }

    public void setLessThanSecondAllowed(boolean lessThanSecondAllowed) {
        this.lessThanSecondAllowed = lessThanSecondAllowed;
    }

    public void setSlideToCancelText(String text) {
        slideToCancel.setText(text);
    }

    /**
     * Raw sounds played on start, on finish and on a too-short recording; 0 plays nothing.
     */
    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        this.startSound = startSound;
        this.finishSound = finishSound;
        this.errorSound = errorSound;
    }

    public void setOnRecordListener(OnRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd basketAnimationEnd) {
        this.basketAnimationEnd = basketAnimationEnd;
    }

    void onActionDown(RecordButton button, MotionEvent event) {
        // Without a listener nothing starts. Later moves and releases are then ignored because
        // recording stays false.
        if (recordListener == null)
            return;
        // A missing permission is reported through onPermissionNeeded and leaves recording false.
        if (!hasPermissions()) {
            recordListener.onPermissionNeeded();
            return;
        }
        recording = true;
        startX = event.getRawX();
        startTime = SystemClock.elapsedRealtime();
        setVisibility(VISIBLE);
        // Running tick directly shows 00:00 at once and schedules the next update one second
        // later.
        tick.run();
        playSound(startSound);
        // onpressed comes before onStart, both after the view is shown and the start sound has
        // begun.
        recordListener.onpressed();
        recordListener.onStart();
    }

    void onActionMove(RecordButton button, MotionEvent event) {
        if (!recording)
            return;
        // The distance is signed, but the abs check lets either direction cancel. With
        // cancelBounds at 260 px, a move of -261 px cancels.
        float distance = event.getRawX() - startX;
        // The button follows the finger horizontally until stop resets its translation to 0.
        button.setTranslationX(distance);
        if (Math.abs(distance) > cancelBounds) {
            // stop clears recording first, so further moves and the release do nothing for this
            // press.
            stop(button);
            recordListener.onCancel();
            if (basketAnimationEnd != null)
                basketAnimationEnd.onAnimationEnd();
        }
    }

    void onActionUp(RecordButton button) {
        if (!recording)
            return;
        stop(button);
        // Measured after stop. For example, 800 ms with lessThanSecondAllowed false plays
        // errorSound and reports onLessThanSecond, while 1000 ms or more reports onFinish with
        // that time.
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        if (recordTime < 1000 && !lessThanSecondAllowed) {
            playSound(errorSound);
            recordListener.onLessThanSecond();
        } else {
            playSound(finishSound);
            recordListener.onFinish(recordTime);
        }
    }

    private void stop(RecordButton button) {
        recording = false;
        removeCallbacks(tick);
        button.setTranslationX(0);
        setVisibility(GONE);
    }

    private boolean hasPermissions() {
        // Prefers the Activity passed to setActivity, and otherwise uses the view's own context.
        Context context = activity != null ? activity : getContext();
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Below Android 10 (Q), write access to external storage is required as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            granted &= ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return granted;
    }

    private void playSound(int sound) {
        if (sound == 0)
            return;
        // MediaPlayer.create returns null when the resource cannot be prepared, and in that case
        // the sound is skipped.
        MediaPlayer player = MediaPlayer.create(getContext(), sound);
        if (player == null)
            return;
        // Each sound gets its own player, which releases itself when playback completes.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
